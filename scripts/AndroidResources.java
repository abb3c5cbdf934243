import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resources for a plain Maven build (no Gradle, no SDK), run by exec-maven-plugin at generate-sources:
 * {@code java scripts/AndroidResources.java <basedir> <target> <framework-res.apk> <main.txt> <test.txt>}.
 * Explodes the AARs listed in main.txt/test.txt (':'-separated, from dependency:build-classpath), unzips their classes into
 * target/classes resp. target/test-classes, copies their res/ rewritten for aapt 1 (API 29 framework), runs
 * {@code aapt package} and writes each library's R class from its own R.txt with the app's final ids.
 * See BUILD-NOTES.md, "Resources: aapt 1 from Maven". ANDROID_RES_VERBOSE=1 prints which rewrite rule hit which library.
 */
public class AndroidResources {
    static final boolean VERBOSE = "1".equals(System.getenv("ANDROID_RES_VERBOSE"));
    static final String GREY = "#FF808080";
    /** A framework reference: @android:type/name, @*android:type/name, ?android:attr/name, ?android:name. */
    static final Pattern FW_REF = Pattern.compile("([@?])(\\*?)android:(?:(\\w+)/)?([\\w.]+)");
    static final Pattern ANDROID_ATTR = Pattern.compile("(\\s)android:(\\w+)\\s*=\\s*(\"[^\"]*\"|'[^']*')");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");
    static final Pattern MACRO_REF = Pattern.compile("@(?:[\\w.]+:)?macro/([\\w.]+)");

    static Set<String> fwPublic = new HashSet<>(), fwAll = new HashSet<>(); // "type/name"
    static final Map<String, List<String>> hits = new LinkedHashMap<>(); // "lib: rule" -> what it hit
    static final Set<String> compatAttrs = new TreeSet<>();                // renamed android:X attrs (app attr android_X)
    static int sanitizedFiles;

    record Lib(String name, Path aar, boolean test, Path dir) {}

    public static void main(String[] args) throws Exception {
        if (args.length != 5) {
            System.err.println("usage: java AndroidResources.java <basedir> <target> <framework-res.apk> <main.txt> <test.txt>");
            System.exit(2);
        }
        Path base = Path.of(args[0]).toAbsolutePath(), target = Path.of(args[1]).toAbsolutePath(), apk = Path.of(args[2]);
        Path mainTxt = Path.of(args[3]), testTxt = Path.of(args[4]);
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets"), android = target.resolve("android"), stamp = android.resolve("stamp");
        Path exploded = target.resolve("aar/exploded"), resOut = target.resolve("aar/res"), rOut = target.resolve("generated-sources/r");
        Path listing = android.resolve("aar-classes.txt");
        if (Files.exists(stamp) && newest(manifest, appRes, appAssets, mainTxt, testTxt, script(base)) < mtime(stamp)
                && Files.exists(android.resolve("resources.ap_")) && Files.isDirectory(rOut) && Files.exists(listing)
                && Files.readAllLines(listing).stream().allMatch(f -> Files.exists(target.resolve(f)))) {
            System.out.println("[android] resources up to date");
            return;
        }
        Files.createDirectories(android);
        Files.deleteIfExists(stamp);
        List<Path> mainAars = readList(mainTxt), testAars = readList(testTxt);
        testAars.removeAll(mainAars);

        // 1. explode AARs, unzip their classes
        deleteTree(target.resolve("aar"));
        deleteTree(rOut);
        if (Files.exists(listing))
            for (String f : Files.readAllLines(listing)) if (!f.isBlank()) Files.deleteIfExists(target.resolve(f));
        List<Lib> libs = new ArrayList<>();
        Set<String> names = new HashSet<>();
        List<String> unzipped = new ArrayList<>();
        for (Path aar : Stream.concat(mainAars.stream(), testAars.stream()).toList()) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            if (!names.add(name)) names.add(name = aar.getParent().getParent().getParent().getFileName() + "." + name);
            Lib lib = new Lib(name, aar, testAars.contains(aar), exploded.resolve(name));
            unzip(aar, lib.dir(), null);
            Path out = target.resolve(lib.test() ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>(List.of(lib.dir().resolve("classes.jar")));
            if (Files.isDirectory(lib.dir().resolve("libs")))
                try (Stream<Path> s = Files.list(lib.dir().resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            for (Path jar : jars) {
                if (!Files.exists(jar)) continue;
                String jarBase = jar.getFileName().toString().replaceFirst("\\.jar$", "");
                String prefix = name + (jarBase.equals("classes") ? "" : "-" + jarBase) + "_";
                for (Path f : unzip(jar, out, prefix)) unzipped.add(target.relativize(f).toString());
            }
            libs.add(lib);
        }
        Files.write(listing, unzipped);

        // 2. sanitized copies of the libraries' res/
        loadFramework(apk, android.resolve("framework-public.txt"));
        Set<String> ids = new TreeSet<>();
        if (Files.isDirectory(appRes)) collectIds(appRes, ids);
        List<Path> libRes = new ArrayList<>();
        for (Lib lib : libs) {
            Path src = lib.dir().resolve("res");
            if (!Files.isDirectory(src)) continue;
            Path dst = resOut.resolve(lib.name());
            sanitize(lib.name(), src, dst);
            collectIds(dst, ids);
            libRes.add(dst);
        }
        Path idsDir = resOut.resolve("_ids"), compat = resOut.resolve("_api29-compat");
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        write(idsDir.resolve("values/ids.xml"), idsXml.append("</resources>\n").toString());
        StringBuilder compatXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : compatAttrs) compatXml.append("    <attr name=\"android_").append(a).append("\"/>\n");
        write(compat.resolve("values/api29-compat.xml"), compatXml.append("</resources>\n").toString());

        // 3. aapt package
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", apk.toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path p : libRes) cmd.addAll(List.of("-S", p.toString()));
        cmd.addAll(List.of("-S", idsDir.toString(), "-S", compat.toString()));
        if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
        for (Lib lib : libs) if (Files.isDirectory(lib.dir().resolve("assets"))) cmd.addAll(List.of("-A", lib.dir().resolve("assets").toString()));
        cmd.addAll(List.of("-J", rOut.toString(), "-F", android.resolve("resources.ap_").toString(), "--output-text-symbols", android.toString()));
        if (VERBOSE) System.out.println("[android] " + String.join(" ", cmd));
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
            System.err.println("[android] aapt failed");
            System.exit(1);
        }

        // 4. library R classes from each AAR's R.txt, with the app's final ids
        Map<String, String> app = new HashMap<>();
        for (String[] s : readSymbols(android.resolve("R.txt"))) app.put(s[1] + " " + s[2], s[3]);
        Set<String> packages = new HashSet<>(Set.of(manifestPackage(manifest)));
        List<String> missing = new ArrayList<>();
        int rClasses = 0;
        for (Lib lib : libs) {
            Path rTxt = lib.dir().resolve("R.txt"), libManifest = lib.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(libManifest)) continue;
            List<String[]> symbols = readSymbols(rTxt);
            String pkg = manifestPackage(libManifest);
            if (symbols.isEmpty() || pkg == null || !packages.add(pkg)) continue;
            // a library R that the sources hold themselves (with pinned ids) is not written again
            if (Files.exists(base.resolve("src/main/java/" + pkg.replace('.', '/') + "/R.java"))) continue;
            Map<String, StringBuilder> classes = new LinkedHashMap<>();
            for (String[] s : symbols) {
                String value = app.get(s[1] + " " + s[2]);
                if (value == null) { missing.add(lib.name() + ": " + s[1] + " " + s[2]); value = s[3]; }
                classes.computeIfAbsent(s[1], t -> new StringBuilder()).append("    public static ").append(s[0]).append(' ')
                        .append(s[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("/* Generated by scripts/AndroidResources.java from " + lib.name()
                    + "/R.txt with the app's ids. Do not edit. */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
            classes.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n    private ")
                    .append(type).append("() {}\n").append(body).append("  }\n"));
            write(rOut.resolve(pkg.replace('.', '/') + "/R.java"), java.append("}\n").toString());
            rClasses++;
        }
        if (!missing.isEmpty()) {
            System.out.println("[android] warning: " + missing.size() + " library R symbols are not in the app table; kept with library values"
                    + (VERBOSE ? "" : " (ANDROID_RES_VERBOSE=1 lists them)"));
            if (VERBOSE) missing.forEach(m -> System.out.println("[android]   " + m));
        }
        if (VERBOSE) hits.forEach((k, v) -> System.out.println("[android] " + k + ": " + v.size() + "x ("
                + v.stream().distinct().limit(4).collect(Collectors.joining(", ")) + (v.stream().distinct().count() > 4 ? ", …)" : ")")));

        // 5. stamp and summary
        if (!Files.exists(stamp)) Files.createFile(stamp);
        Files.setLastModifiedTime(stamp, FileTime.fromMillis(System.currentTimeMillis()));
        System.out.println("[android] aapt: " + libRes.size() + " library res dirs, " + rClasses + " library R classes, " + sanitizedFiles
                + " sanitized files; " + mainAars.size() + " main + " + testAars.size() + " test AARs on the classpath");
    }

    // ---- rewriting library res/ for aapt 1 ----

    /** Copies src (a library's res/) to dst, rewriting what aapt 1 with the API 29 framework rejects. */
    static void sanitize(String lib, Path src, Path dst) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
        Map<Path, Document> values = new HashMap<>();
        Set<String> clean = new HashSet<>(); // "type/name" of resources that some config defines without API 30+ framework refs
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString(), type = dir.split("-", 2)[0];
            if (!f.toString().endsWith(".xml")) continue;
            if (!type.equals("values")) {
                if (unknownRef(Files.readString(f)) == null) clean.add(type + "/" + baseName(f));
            } else {
                Document doc = parse(f);
                values.put(f, doc);
                for (Element e : children(doc.getDocumentElement())) {
                    if (unknownRef(e.getTextContent()) == null) clean.add(resType(e) + "/" + e.getAttribute("name"));
                    if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
                }
            }
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString(), type = dir.split("-", 2)[0];
            Path out = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            } else if (values.containsKey(f)) {
                Document doc = values.get(f);
                if (sanitizeValues(lib, doc, clean, macros)) {
                    sanitizedFiles++;
                    doc.setXmlStandalone(true);
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out.toFile()));
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            } else { // layout, color, drawable, xml, …: plain text rewrites
                String text = Files.readString(f), before = text;
                text = inlineMacros(lib, text, macros);
                text = ANDROID_ATTR.matcher(text).replaceAll(r -> Matcher.quoteReplacement(fwPublic.contains("attr/" + r.group(2))
                        ? r.group() : hit(lib, "android:X=\"…\" attribute unknown to API 29 dropped", "android:" + r.group(2), r.group(1))));
                String ref = unknownRef(text);
                if (ref != null && clean.contains(type + "/" + baseName(f))) {
                    hit(lib, "file with an API 30+ framework ref dropped (another config has it)", dir + "/" + f.getFileName() + " " + ref, null);
                    sanitizedFiles++;
                    continue;
                }
                if (ref != null) text = FW_REF.matcher(text).replaceAll(r -> Matcher.quoteReplacement(known(r)
                        ? r.group() : hit(lib, "API 30+ framework ref in XML file -> " + GREY, r.group(), GREY)));
                if (!text.equals(before)) sanitizedFiles++;
                Files.writeString(out, text);
            }
        }
    }

    /** Rewrites one values document in place; returns whether anything changed. */
    static boolean sanitizeValues(String lib, Document doc, Set<String> clean, Map<String, String> macros) {
        boolean changed = inlineMacros(lib, doc.getDocumentElement(), macros);
        for (Element e : children(doc.getDocumentElement())) {
            String tag = e.getTagName(), type = resType(e);
            if (tag.equals("macro")) {
                e.getParentNode().removeChild(e);
                changed = true;
            } else if (tag.equals("id")) {
                rename(e, "item").setAttribute("type", "id");
                hit(lib, "<id name> -> <item type=\"id\">", e.getAttribute("name"), null);
                changed = true;
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = rename(e, "item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                hit(lib, "<dimen>N%</dimen> -> <item type=\"dimen\" format=\"fraction\">", item.getAttribute("name"), null);
                changed = true;
            } else if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) {
                    String name = a.getAttribute("name");
                    if (!a.getTagName().equals("attr") || !name.startsWith("android:")) continue;
                    String attr = name.substring(8);
                    if (!fwPublic.contains("attr/" + attr)) { // API 30+ attr (android:lStar): an app attr keeps R.styleable.X_android_lStar
                        a.setAttribute("name", "android_" + attr);
                        a.removeAttribute("format");
                        compatAttrs.add(attr);
                        hit(lib, "styleable <attr name=\"android:X\"/> unknown to API 29 -> app attr android_X", attr, null);
                        changed = true;
                    } else if (a.hasAttribute("format") || a.hasChildNodes()) { // aapt 1 can't redefine a framework attr
                        a.removeAttribute("format");
                        while (a.hasChildNodes()) a.removeChild(a.getFirstChild());
                        hit(lib, "styleable <attr name=\"android:X\" format=…> -> format dropped", attr, null);
                        changed = true;
                    }
                }
            } else if (!children(e).isEmpty()) { // style, arrays, plurals: fix the items
                for (Element item : children(e)) {
                    String name = item.getAttribute("name"), ref = unknownRef(item.getTextContent());
                    if (tag.equals("style") && name.startsWith("android:") && !fwPublic.contains("attr/" + name.substring(8))) {
                        e.removeChild(item);
                        hit(lib, "style item android:X unknown to API 29 dropped", name, null);
                        changed = true;
                    } else if (ref != null) {
                        if (tag.equals("style")) e.removeChild(item);
                        else item.setTextContent(GREY);
                        hit(lib, tag.equals("style") ? "style item with an API 30+ framework ref dropped"
                                : "API 30+ framework ref in array -> " + GREY, ref, null);
                        changed = true;
                    }
                }
            } else if (unknownRef(e.getTextContent()) != null) { // @android:color/system_* and other API 30+ resources
                String ref = unknownRef(e.getTextContent());
                if (clean.contains(type + "/" + e.getAttribute("name"))) {
                    e.getParentNode().removeChild(e);
                    hit(lib, "value with an API 30+ framework ref dropped (another config defines it)", ref, null);
                } else {
                    e.setTextContent(switch (type) { case "dimen" -> "0dp"; case "integer" -> "0"; case "bool" -> "false";
                        case "string" -> ""; default -> GREY; });
                    hit(lib, "value with an API 30+ framework ref -> placeholder", ref, null);
                }
                changed = true;
            }
        }
        return changed;
    }

    static boolean inlineMacros(String lib, Node n, Map<String, String> macros) {
        boolean changed = false;
        if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE || n.getNodeType() == Node.ATTRIBUTE_NODE) {
            String v = n.getNodeValue(), r = inlineMacros(lib, v, macros);
            if (!r.equals(v)) { n.setNodeValue(r); return true; }
            return false;
        }
        if (n.getNodeType() == Node.ELEMENT_NODE && ((Element) n).getTagName().equals("macro")) return false;
        if (n.getAttributes() != null)
            for (int i = 0; i < n.getAttributes().getLength(); i++) changed |= inlineMacros(lib, n.getAttributes().item(i), macros);
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) changed |= inlineMacros(lib, c, macros);
        return changed;
    }

    static String inlineMacros(String lib, String text, Map<String, String> macros) {
        for (int depth = 0; depth < 10 && text.contains("macro/"); depth++)
            text = MACRO_REF.matcher(text).replaceAll(r -> Matcher.quoteReplacement(macros.containsKey(r.group(1))
                    ? hit(lib, "<macro> inlined", r.group(1), macros.get(r.group(1))) : r.group()));
        return text;
    }

    /** The first framework reference in text that the API 29 framework does not export, or null. */
    static String unknownRef(String text) {
        Matcher m = FW_REF.matcher(text);
        while (m.find()) if (!known(m.toMatchResult())) return m.group();
        return null;
    }

    static boolean known(MatchResult r) {
        String type = r.group(3) != null ? r.group(3) : r.group(1).equals("?") ? "attr" : null;
        if (type == null) return true; // not a reference (e.g. text)
        String key = type + "/" + r.group(4);
        return r.group(2).isEmpty() ? fwPublic.contains(key) : fwAll.contains(key);
    }

    /** Records that a rule hit a library (for ANDROID_RES_VERBOSE); returns replacement. */
    static String hit(String lib, String rule, String detail, String replacement) {
        hits.computeIfAbsent(lib + ": " + rule, k -> new ArrayList<>()).add(detail);
        return replacement;
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                Matcher m = NEW_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /** Public framework resources from `aapt dump resources` (flag 0x40000000), cached under target/android. */
    static void loadFramework(Path apk, Path cache) throws Exception {
        String key = apk.toAbsolutePath() + " " + Files.size(apk) + " " + mtime(apk);
        List<String> lines = Files.exists(cache) ? Files.readAllLines(cache) : List.of();
        if (lines.isEmpty() || !lines.get(0).equals(key)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
            Pattern spec = Pattern.compile("spec resource 0x\\p{XDigit}+ android:(\\w+/[\\w.]+): flags=0x(\\p{XDigit}+)");
            lines = new ArrayList<>(List.of(key));
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(l);
                    if (m.find()) lines.add(((Long.parseLong(m.group(2), 16) & 0x40000000L) != 0 ? "public " : "private ") + m.group(1));
                }
            }
            if (p.waitFor() != 0 || lines.size() < 1000) throw new IOException("aapt dump resources " + apk + " failed");
            Files.write(cache, lines);
        }
        for (String l : lines.subList(1, lines.size())) {
            String[] kv = l.split(" ");
            fwAll.add(kv[1]);
            if (kv[0].equals("public")) fwPublic.add(kv[1]);
        }
    }

    // ---- small helpers ----

    static String resType(Element e) {
        return switch (e.getTagName()) {
            case "item" -> e.getAttribute("type");
            case "string-array", "integer-array" -> "array";
            case "declare-styleable" -> "styleable";
            default -> e.getTagName();
        };
    }

    static String baseName(Path f) { return f.getFileName().toString().replaceFirst("\\..*", ""); }

    static Element rename(Element e, String tag) {
        Element n = e.getOwnerDocument().createElement(tag);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) n.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        while (e.hasChildNodes()) n.appendChild(e.getFirstChild());
        e.getParentNode().replaceChild(n, e);
        return n;
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element el) l.add(el);
        return l;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    /** R.txt lines "int[] styleable Foo { 0x…, … }" / "int attr foo 0x7f010000" as {javaType, class, name, value}. */
    static List<String[]> readSymbols(Path rTxt) throws IOException {
        List<String[]> l = new ArrayList<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) l.add(p);
        }
        return l;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("\\bpackage\\s*=\\s*[\"']([^\"']+)[\"']").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> l = new ArrayList<>();
        if (Files.exists(f))
            for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) l.add(Path.of(s.trim()));
        return l;
    }

    /**
     * Unzips a zip into dir. With a prefix (a jar into classes/): skips directories, MANIFEST.MF, signatures and
     * module-info.class, renames META-INF/*.kotlin_module to META-INF/prefix*.kotlin_module; returns the files written.
     */
    static List<Path> unzip(Path zip, Path dir, String prefix) throws IOException {
        List<Path> out = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                if (e.isDirectory() || name.contains("..")) continue;
                if (prefix != null) {
                    if (name.equalsIgnoreCase("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                            || name.matches("(?i)META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) continue;
                    if (name.matches("META-INF/[^/]*\\.kotlin_module")) name = "META-INF/" + prefix + name.substring(9);
                }
                Path f = dir.resolve(name);
                Files.createDirectories(f.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                out.add(f);
            }
        }
        return out;
    }

    static void write(Path f, String s) throws IOException {
        Files.createDirectories(f.getParent());
        Files.writeString(f, s);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }

    static long mtime(Path p) throws IOException { return Files.getLastModifiedTime(p).toMillis(); }

    /** Newest modification time of the paths (directories recursively, so that deletions count too). */
    static long newest(Path... paths) throws IOException {
        long t = 0;
        for (Path p : paths) {
            if (p == null || !Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.toList()) t = Math.max(t, mtime(f));
            }
        }
        return t;
    }

    /** This script's source file (single-file launch: an argument ending in .java), for the up-to-date check. */
    static Path script(Path base) {
        for (String a : ProcessHandle.current().info().arguments().orElse(new String[0]))
            if (a.endsWith("AndroidResources.java")) return Path.of(a).toAbsolutePath();
        return base.resolve("scripts/AndroidResources.java");
    }
}
