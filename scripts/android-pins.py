#!/usr/bin/env python3
"""Maintenance helper, run by hand after a dependency change: recomputes the
<!-- PINS --> ... <!-- /PINS --> and <!-- TYPELESS --> ... <!-- /TYPELESS --> blocks of pom.xml.

Maven resolves the Android graph nearest-wins and fails on the hard ranges ([x]) that
Gradle-published POMs use; Gradle takes the highest version requested anywhere. This walks
the graph from the direct dependencies (POMs from ~/.m2, fetched from Maven Central when
missing), to a fixpoint, taking for each group:artifact the highest version requested by a
dependency or by a sibling constraint (<dependencyManagement>) of a POM in the graph, and
writes one pin per artifact. Dependencies that name an AAR-only artifact without
<type>aar</type> get a managed exclusion on the referring artifact plus a direct versionless
AAR dependency (TYPELESS block).
Usage: python3 scripts/android-pins.py [pom.xml]
"""
import os, re, sys, urllib.request
import xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
CENTRAL = 'https://repo.maven.apache.org/maven2'
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (1, 0, p) for p in re.split(r'[.\-]', v)]

def higher(a, b):
    if a is None: return b
    if b is None: return a
    sa, sb = vkey(a), vkey(b)
    # a pre-release (alpha/beta/rc) sorts before the release of the same number
    return b if sb > sa else a

def plain(v):
    v = v.strip()
    if v.startswith('[') or v.startswith('('):
        lo = v[1:].split(',')[0].rstrip(']').strip()
        return lo or None
    return v

_fetched = {}
def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(REPO, path)
    if os.path.exists(local):
        return open(local, 'rb').read()
    if path in _fetched:
        return _fetched[path]
    try:
        data = urllib.request.urlopen(f'{CENTRAL}/{path}', timeout=60).read()
    except Exception:
        data = None
    _fetched[path] = data
    if data is not None and ext == 'pom':
        os.makedirs(os.path.dirname(local), exist_ok=True)
        open(local, 'wb').write(data)
    return data

_jar = {}
def has_jar(g, a, v):
    k = (g, a, v)
    if k not in _jar:
        local = os.path.join(REPO, f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar")
        if os.path.exists(local):
            _jar[k] = True
        else:
            req = urllib.request.Request(f"{CENTRAL}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar", method='HEAD')
            try:
                _jar[k] = urllib.request.urlopen(req, timeout=60).status == 200
            except Exception:
                _jar[k] = False
    return _jar[k]

def text(el, tag, props=None):
    x = el.find(NS + tag)
    if x is None or x.text is None:
        return None
    t = x.text.strip()
    if props:
        t = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), t)
    return t

_poms = {}
def pom(g, a, v):
    """(packaging, deps, managed) with parent properties and management merged."""
    k = (g, a, v)
    if k in _poms:
        return _poms[k]
    data = fetch(g, a, v, 'pom')
    if data is None:
        _poms[k] = None
        return None
    root = ET.fromstring(data)
    props, managed = {'project.version': v, 'version': v, 'project.groupId': g}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pp = pom(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        if pp:
            props.update(pp[3]); managed.update(pp[2])
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    props['project.version'] = v
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        dg, da, dv = text(d, 'groupId', props), text(d, 'artifactId', props), text(d, 'version', props)
        if text(d, 'scope') == 'import':
            continue
        if dv:
            managed[(dg, da)] = plain(dv)
    deps = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        scope = text(d, 'scope') or 'compile'
        if scope in ('test', 'provided', 'system') or text(d, 'optional') == 'true':
            continue
        dg, da = text(d, 'groupId', props), text(d, 'artifactId', props)
        dv = text(d, 'version', props) or managed.get((dg, da))
        deps.append((dg, da, plain(dv) if dv else None, text(d, 'type')))
    res = (text(root, 'packaging') or 'jar', deps, managed, props)
    _poms[k] = res
    return res

def main():
    pom_path = sys.argv[1] if len(sys.argv) > 1 else 'pom.xml'
    src = open(pom_path).read()
    body = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', src, flags=re.S)
    body = re.sub(r'<!-- TYPELESS -->.*?<!-- /TYPELESS -->', '', body, flags=re.S)
    body = re.sub(r'<build>.*</build>', '', body, flags=re.S)
    root = ET.fromstring(body)
    props = {p.tag.replace(NS, ''): (p.text or '').strip() for p in root.findall(f'{NS}properties/*')}
    direct = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        if (text(d, 'scope') or 'compile') in ('provided', 'test', 'system'):
            continue
        direct.append((text(d, 'groupId', props), text(d, 'artifactId', props), text(d, 'version', props)))
    want = {}
    for g, a, v in direct:
        want[(g, a)] = higher(want.get((g, a)), v)
    changed = True
    while changed:
        changed = False
        for (g, a), v in list(want.items()):
            p = pom(g, a, v)
            if not p:
                continue
            reqs = [(dg, da, dv) for dg, da, dv, _ in p[1]]
            # sibling constraints only bump artifacts already in the graph
            reqs += [(mg, ma, mv) for (mg, ma), mv in p[2].items() if (mg, ma) in want]
            for dg, da, dv in reqs:
                if dv is None:
                    continue
                nv = higher(want.get((dg, da)), dv)
                if nv != want.get((dg, da)):
                    want[(dg, da)] = nv
                    changed = True
    pins, typeless, needs_aar = [], {}, set()
    for (g, a), v in sorted(want.items()):
        p = pom(g, a, v)
        if not p:
            continue
        for dg, da, _, dtype in p[1]:
            t = want.get((dg, da))
            tp = pom(dg, da, t) if t else None
            if tp and tp[0] == 'aar' and dtype != 'aar' and not has_jar(dg, da, t):
                typeless.setdefault((g, a), set()).add((dg, da))
                needs_aar.add((dg, da))
    kinds = {}
    for (g, a), v in want.items():
        p = pom(g, a, v)
        if not p:
            continue
        kinds[(g, a)] = ['aar'] if p[0] == 'aar' and not has_jar(g, a, v) else (['jar', 'aar'] if p[0] == 'aar' else ['jar'])
    out = []
    for g, a, v in direct:
        if want[(g, a)] != v:
            print(f'warning: {g}:{a} is declared {v}, the graph asks for {want[(g, a)]}')
    for (g, a), v in sorted(want.items()):
        for t in kinds.get((g, a), ['jar']):
            excl = ''
            if (g, a) in typeless:
                excl = '<exclusions>' + ''.join(f'<exclusion><groupId>{eg}</groupId><artifactId>{ea}</artifactId></exclusion>'
                                                for eg, ea in sorted(typeless[(g, a)])) + '</exclusions>'
            tt = '<type>aar</type>' if t == 'aar' else ''
            out.append(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}{excl}</dependency>')
    pins = '<!-- PINS -->\n' + '\n'.join(out) + '\n      <!-- /PINS -->'
    aars = '<!-- TYPELESS -->\n' + '\n'.join(
        f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><type>aar</type></dependency>'
        for g, a in sorted(needs_aar - {(g, a) for g, a, _ in direct})) + '\n    <!-- /TYPELESS -->'
    src = re.sub(r'<!-- PINS -->.*?<!-- /PINS -->', lambda m: pins, src, flags=re.S)
    src = re.sub(r'<!-- TYPELESS -->.*?<!-- /TYPELESS -->', lambda m: aars, src, flags=re.S)
    open(pom_path, 'w').write(src)
    print(f'{len(out)} pins, {sum(len(s) for s in typeless.values())} exclusions, {len(needs_aar)} direct AARs')

main()
