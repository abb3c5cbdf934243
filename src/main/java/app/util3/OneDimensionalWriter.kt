/*
 * Turns barcode contents into a fixed-height BitMatrix by drawing a run array that each subclass
 * produces, and collects a set of unrelated static helpers in the companion. Subclasses supply
 * encodeToRuns and may override getDefaultMargin, and encode reads both. The helpers cover ASCII
 * case handling, conversion between org.json values and plain maps and lists, translation of
 * Kotlin reflection types into java.lang.reflect types, lookups on Kotlin metadata, and parsing an
 * HTTP body into one response per request. Several of them call each other: jsonObjectToMap and
 * fromJsonValue recurse into one another, javaType, createClassifierType and toJavaType recurse
 * through nested type arguments, and createResponsesFromStream sends each result element through
 * createResponse.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.util2.ActionHandler
import barcode.BarcodeWriter
import com.facebook.j0
import com.google.common.base.Preconditions
import com.google.common.base.Strings
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.ironsource.mediationsdk.logger.IronLog
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable.Companion as VersionRequirementTableCompanion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.ClassId.Companion as ClassIdCompanion
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import primitives.IntArrayAsList
import session.AccessToken

/**
 * Base for one-dimensional barcode writers. A subclass only has to turn the contents into a
 * BooleanArray where true marks a dark module, and encode scales that array across the matrix.
 */
abstract class OneDimensionalWriter : BarcodeWriter {

    /**
     * The width is the larger of 200 and runs plus margin, and each module takes the same whole
     * number of pixels. With 95 runs and margin 10: lenMargin 105, width 200, module width 200/105
     * = 1, left offset (200 - 95)/2 = 52. With 300 runs: width 310, module width 1, offset 5.
     */
    override fun encode(contents: String, format: Int, hints: EnumMap<EncodeHintType, *>): BitMatrix {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        val defaultMargin = getDefaultMargin()
        val sideMargin = if (hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint value is read through its string form, so a hint whose text is not an
            // integer throws NumberFormatException.
            hints[EncodeHintType.MARGIN]!!.toString().toInt()
        } else {
            defaultMargin.toInt()
        }
        val code = encodeToRuns(contents)
        val lenMargin = code.size + sideMargin
        val barSize = Math.max(200, lenMargin)
        // The matrix height is always 200 pixels, whatever the contents.
        val barThickness = Math.max(1, 200)
        val barAndMarginWidth = barSize / lenMargin
        // Whatever the integer division leaves over is split between the two sides, which centres
        // the bars.
        var left = (barSize - code.size * barAndMarginWidth) / 2
        val result = BitMatrix(barSize, barThickness)
        for (run in code) {
            // Only dark runs are painted. Light runs just move the cursor, because a new BitMatrix
            // starts all unset.
            if (run) {
                result.setRegion(left, 0, barAndMarginWidth, barThickness)
            }
            left += barAndMarginWidth
        }
        return result
    }

    /**
     * Used only when the hints carry no MARGIN entry.
     */
    open fun getDefaultMargin(): Int {
        return 10
    }

    abstract fun encodeToRuns(contents: String): BooleanArray

    companion object {

        /**
         * Writes alternating colours into result starting at position and returns how many cells
         * were written. For example, pattern [1, 2] starting with true at 0 sets result[0] = true
         * and result[1..2] = false, then returns 3. The caller must size result to hold every run,
         * or an ArrayIndexOutOfBoundsException follows.
         */
        fun fillRuns(
            result: BooleanArray,
            position: Int,
            pattern: IntArray,
            startColor: Boolean
        ): Int {

            var color = startColor
            var pos = position
            var totalRun = 0
            for (run in pattern) {
                for (j in 0 until run) {
                    result[pos] = color
                    pos++
                }
                totalRun += run
                color = !color // Flip the color after each run
            }
            return totalRun
        }

        /**
         * Saturates instead of wrapping: 3_000_000_000 gives Int.MAX_VALUE, where a plain toInt
         * would give a negative number.
         */
        fun toIntClamped(value: Long): Int {
            return when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> value.toInt()
            }
        }

        fun toIntArray(collection: Collection<*>): IntArray {
            // For an IntArrayAsList, only the slice from start up to end of its backing array is
            // copied out.
            if (collection is IntArrayAsList) {
                return collection.array.copyOfRange(collection.start, collection.end)
            }
            val array = collection.toTypedArray()
            // Every element must be a non-null Number. Any other element makes the cast throw.
            return IntArray(array.size) { i -> (array[i] as Number).toInt() }
        }

        var instance: ActionHandler? = null


        /**
         * Returns s unchanged when it has no ASCII capital. Otherwise it copies the chars,
         * starting the conversion at the first capital found.
         */
        fun toLowerCaseAscii(
            s: String,
        ): String {
            val length = s.length
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c in 'A'..'Z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        if (chars[i] in 'A'..'Z') {
                            // In ASCII the two cases differ only in bit 0x20, so 'A' (65) xor 0x20
                            // gives 'a' (97). Letters outside ASCII are left as they are.
                            chars[i] = (chars[i].code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        /**
         * Mirror of toLowerCaseAscii. Only 'a'..'z' are flipped, and s comes back unchanged when
         * none occur.
         */
        fun toUpperCaseAscii(
            s: String,
        ): String {
            val length = s.length
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c in 'a'..'z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        if (chars[i] in 'a'..'z') {
                            chars[i] = (chars[i].code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        fun getMessagingPreferences(context: Context): SharedPreferences {
            val applicationContext: Context? = context.applicationContext
            var prefsContext: Context? = context
            // Falls back to the given context when there is no application context.
            if (applicationContext != null) {
                prefsContext = applicationContext
            }
            // The fixed file name together with MODE_PRIVATE means every caller shares one
            // preferences file that only this app can read. The !! cannot fail, since prefsContext
            // starts out as the non-null argument.
            return prefsContext!!.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        }

        /**
         * A null object gives an empty map. A key whose value throws JSONException is logged and
         * left out, so the map may hold fewer keys than the JSON.
         */
        fun jsonObjectToMap(json: JSONObject?): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            if (json == null) {
                return map
            }
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                try {
                    // Nested values go through fromJsonValue, so inner objects also come out as
                    // HashMaps and inner arrays as ArrayLists.
                    map[key] = fromJsonValue(json[key])
                } catch (e: JSONException) {
                    IronLog.INTERNAL.error("Could not put value in map: " + key + ", " + e.message)
                }
            }
            return map
        }

        /**
         * Recursive partner of jsonObjectToMap. JSONObject becomes HashMap, JSONArray becomes
         * ArrayList, and anything else, JSONObject.NULL included, is returned as it is.
         */
        fun fromJsonValue(value: Any?): Any? {
            var resolved = value
            if (resolved is JSONObject) resolved = jsonObjectToMap(resolved)
            if (resolved is JSONArray) {
                val list = ArrayList<Any?>(
                    resolved.length()
                )
                for (i in 0 until resolved.length()) {
                    try {
                        // An element that throws is logged and skipped, so later elements shift
                        // down and the list can be shorter than the array.
                        list.add(fromJsonValue(resolved[i]))
                    } catch (e: JSONException) {
                        IronLog.INTERNAL.error("Could not put value into list: " + e.message)
                    }
                }
                resolved = list
            }
            return resolved
        }

        /**
         * Each value goes through toJsonCompatible first. An entry whose put throws JSONException
         * is logged and left out of the result.
         */
        fun mapToJsonObject(map: Map<*, *>?): JSONObject {
            val json = JSONObject()
            if (map != null) {
                for ((key, value) in map) {
                    try {
                        json.put(key as String?, toJsonCompatible(value))
                    } catch (e: JSONException) {
                        IronLog.INTERNAL.error(String.format("Could not map entry to object: %s, %s", key, value))
                    }
                }
            }
            return json
        }

        fun toJsonCompatible(value: Any?): Any? {
            if (value == null) {
                return null
            }

            // Values that are already JSON are returned as they are, so they are not wrapped a
            // second time.
            if (
                value is JSONArray ||
                value is JSONObject ||
                value == JSONObject.NULL
            ) {
                return value
            }

            return try {
                // The order of the branches matters. Collections are tested before arrays and
                // Maps, and any exception while converting makes the whole result null.
                when {
                    value is Collection<*> ->
                        JSONArray(value)
                    value.javaClass.isArray ->
                        // Wraps the array itself as the single element of the list.
                        JSONArray(Arrays.asList<Any>(value))
                    value is Map<*, *> ->
                        // Handles Maps
                        JSONObject(value)
                    value is Boolean ||
                    value is Byte ||
                    value is Char ||
                    value is Double ||
                    value is Float ||
                    value is Int ||
                    value is Long ||
                    value is Short ||
                    value is String -> value
                    value is Enum<*> -> value.toString()
                    // Other JDK types become their string form. For example, a java.util.Date
                    // becomes its toString text.
                    value.javaClass.getPackage()!!.name.startsWith("java.") -> value.toString()
                    else -> value
                }
            } catch (ignored: Exception) {
                null
            }
        }

        fun asList(vararg array: Int): List<Int> {
            // Empty input gets the shared immutable empty list. Otherwise the array is wrapped
            // with start 0 and end array.size.
            return if (array.isEmpty()) Collections.emptyList() else IntArrayAsList(array, 0, array.size)
        }

        /**
         * A class that is not an array gives its binary name, and a Type that is not a Class gives
         * its own toString.
         */
        fun typeName(type: Type): String = when (type) {
            is Class<*> -> if (type.isArray) {
                val unwrap = generateSequence(type) { it.componentType }
                "${unwrap.last().name}${"[]".repeat(unwrap.count())}"
            } else type.name
            else -> type.toString()
        }

        fun toIntExact(value: Long): Int {
            val result = value.toInt()
            // Catches truncation. For 2_147_483_648 the int wraps to -2_147_483_648, and reading
            // that back as a Long no longer matches, so an IllegalArgumentException is thrown.
            Preconditions.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * When either side is empty, the other is returned as it is, so no CompositeAnnotations is
         * built around an empty list.
         */
        fun concat(first: Annotations, second: Annotations): Annotations = when {
            first.isEmpty() -> second
            second.isEmpty() -> first
            else -> CompositeAnnotations(listOf(first, second))
        }

        /**
         * Maps a KType to a java.lang.reflect.Type. forceWrapper picks the boxed class, so Int
         * becomes java.lang.Integer instead of int, which generic arguments need.
         */
        fun javaType(type: KType, forceWrapper: Boolean): Type {
            val classifier = type.classifier
            if (classifier is KTypeParameter) {
                return TypeVariableImpl(classifier)
            }
            if (classifier !is KClass<*>) {
                throw UnsupportedOperationException("Unsupported type classifier: $type")
            }
            val klass =
                if (forceWrapper) classifier.javaObjectType else classifier.java
            val arguments = type.arguments
            // A type with no arguments, such as String or IntArray, is its plain Class.
            if (arguments.isEmpty()) {
                return klass
            }
            if (klass.isArray) {
                if (klass.getComponentType().isPrimitive()) {
                    return klass
                }
                // Array<T> must carry exactly one projection. Zero or several throw.
                val projection = arguments.singleOrNull()
                if (projection == null) {
                    throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
                }
                when (projection.variance) {
                    // A star or in projection leaves the array as its erased class.
                    null, KVariance.IN -> {
                    }
                    KVariance.INVARIANT, KVariance.OUT -> {
                        val elementType = projection.type!!
                        val javaType = javaType(elementType, false)
                        // An element that maps to a Class keeps the plain array class. An element
                        // that is itself generic, such as Array<List<String>>, becomes a generic
                        // array type over List<String>.
                        if (javaType !is Class<*>) {
                            return GenericArrayTypeImpl(javaType)
                        }
                    }
                }
                return klass
            }
            return createClassifierType(klass, arguments)
        }

        /**
         * The upper bound is fixed, and the require fails only when min is above it. For example,
         * clamp(5, 10) gives 10, and clamp(2_000_000_000, 0) gives the fixed bound.
         */
        fun clamp(value: Int, min: Int): Int {
            val max =  1073741823
            require(min <= max) {
                Strings.lenientFormat(
                    "min (%s) must be less than or equal to max (%s)",
                    min, max
                )
            }
            return Math.min(Math.max(value, min), max)
        }

        /**
         * Builds one response per request, in request order. Every response shares the same
         * connection, and each gets its own com.facebook.t created from ex.
         */
        fun createResponseHandlers(
            requests: List<com.facebook.e0_2>,
            connection: HttpURLConnection?,
            ex: com.facebook.p?
        ): ArrayList<com.facebook.h0_2> {
            val responses = ArrayList<com.facebook.h0_2>(requests.size)
            for (request in requests) {
                responses.add(
                    com.facebook.h0_2(
                        request,
                        connection, com.facebook.t(ex)
                    )
                )
            }
            return responses
        }

        /**
         * An empty proto list maps to the shared EMPTY table, so no new table is created for it.
         */
        fun toRequirementList(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable {
            return if (table.requirementList.isEmpty()) VersionRequirementTableCompanion.getEMPTY()
            else VersionRequirementTableCompanion.create(table)
        }

        /**
         * Maps each type parameter of from, by position, to the default type of the matching
         * parameter of to. zip stops at the shorter list, so surplus parameters on either side are
         * left unmapped.
         */
        fun buildTypeSubstitutor(from: ClassDescriptor, to: ClassDescriptor): TypeSubstitution {
            from.declaredTypeParameters.size
            to.declaredTypeParameters.size
            val fromTypeParameters = from.declaredTypeParameters
            val toTypeParameters = to.declaredTypeParameters
            return TypeConstructorSubstitution.createByConstructorsMap(
                    fromTypeParameters.map { it.typeConstructor }
                        .zip(
                            toTypeParameters.map { TypeProjectionImpl(it.defaultType) }
                        )
                .toMap()
            )
        }

        /**
         * Kotlin lists type arguments innermost class first. For an inner class, the first
         * typeParameters.size arguments belong to klass and the rest are handed recursively to its
         * declaring class. For Outer<A>.Inner<B>, the arguments [B, A] split into [B] for Inner
         * and [A] for Outer.
         */
        fun createClassifierType(klass: Class<*>, arguments: List<KTypeProjection>): ParameterizedTypeImpl {
            val ownerType = klass.getDeclaringClass()
            // A top-level class has no owner, so all of its arguments are its own.
            if (ownerType == null) {
                return ParameterizedTypeImpl(
                    klass,
                    null,
                    arguments.map {
                        toJavaType(it)
                    })
            }
            // A static nested class takes none of its owner's arguments. The owner is only
            // recorded, not parameterised.
            if (Modifier.isStatic(klass.modifiers)) {
                return ParameterizedTypeImpl(
                    klass,
                    ownerType,
                    arguments.map {
                        toJavaType(it)
                    })
            }
            val innermostClassArgumentCount = klass.typeParameters.size
            val outerType =
                createClassifierType(ownerType, arguments.subList(innermostClassArgumentCount, arguments.size))
            return ParameterizedTypeImpl(
                klass,
                outerType,
                arguments.subList(0, innermostClassArgumentCount).map {
                    toJavaType(it)
                })
        }

        /**
         * Turns one result element, expected to look like {"code": ..., "body": ...}, into a
         * response. An error body yields an error response, and a JSON object or array body yields
         * a data response. JSONObject.NULL, or a JSONObject whose body is neither object nor
         * array, yields a response carrying the text of NULL. Any other raw value throws
         * com.facebook.p.
         */
        fun createResponse(
            request: com.facebook.e0_2,
            connection: HttpURLConnection?,
            rawResult: Any,
            originalResult: Any?,
        ): com.facebook.h0_2 {

            var rawResult = rawResult
            if (rawResult is JSONObject) {
                val jsonObject = rawResult
                // Returns null when the entry has no "code", when parsing throws JSONException, or
                // when there are no error fields and the status is between 200 and 299.
                fun parseError(entry: JSONObject): com.facebook.t? {
                    try {
                        if (!entry.has("code")) {
                            return null
                        }
                        val statusCode = entry.getInt("code")
                        val body = com.facebook.internal.l0_2.t(entry, "body", "FACEBOOK_NON_JSON_RESULT")

                        if (body is JSONObject) {
                            var errorType: String? = null
                            var errorMessage: String? = null
                            var errorCode = -1
                            var subErrorCode = -1
                            var errorUserTitle: String? = null
                            var errorUserMessage: String? = null
                            var isTransient = false
                            var hasError = false

                            // Two error layouts are read: a nested "error" object with type,
                            // message, codes and user texts, or top-level error_code, error_msg
                            // and error_reason fields, which never set the user texts or the
                            // transient flag.
                            if (body.has("error")) {
                                val data =
                                    com.facebook.internal.l0_2.t(body, "error", null) as JSONObject?
                                errorType = data?.optString("type", null)
                                errorMessage = data?.optString("message", null)
                                errorCode = data?.optInt("code", -1) ?: -1
                                subErrorCode = data?.optInt("error_subcode", -1) ?: -1
                                errorUserMessage = data?.optString("error_user_msg", null)
                                errorUserTitle = data?.optString("error_user_title", null)
                                isTransient = data?.optBoolean("is_transient", false) ?: false
                                hasError = true
                            } else if (body.has("error_code") || body.has("error_msg") || body.has("error_reason")) {
                                errorType = body.optString("error_reason", null)
                                errorMessage = body.optString("error_msg", null)
                                errorCode = body.optInt("error_code", -1)
                                subErrorCode = body.optInt("error_subcode", -1)
                                hasError = true
                            }

                            if (hasError) {
                                return com.facebook.t(
                                    statusCode,
                                    errorCode,
                                    subErrorCode,
                                    errorType,
                                    errorMessage,
                                    errorUserTitle,
                                    errorUserMessage,
                                    originalResult,
                                    null,
                                    isTransient,
                                )
                            }
                        }

                        // With no recognised error fields, a status outside 200..299 still gives
                        // an error, with both codes set to -1. For example, status 404 with a
                        // plain body gives t(404, -1, -1, ...).
                        if (statusCode > 299 || statusCode < 200) {
                            if (entry.has("body")) {
                                com.facebook.internal.l0_2.t(entry, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                            }
                            return com.facebook.t(statusCode, -1, -1, null, null, null, null, originalResult, null, false)
                        }
                        return null

                    } catch (e: JSONException) {
                        return null
                    }
                }
                val facebookError = parseError(jsonObject)
                if (facebookError != null) {
                    Log.e("com.facebook.h0", facebookError.toString())
                    // Runs only when the error's b field is 190 and the request's token is the
                    // current one. Otherwise the error is just returned.
                    if (facebookError.b == 190) {
                        val requestToken = request.a
                        if (requestToken != null) {
                            com.facebook.b.l
                            if (requestToken == AccessToken.getCurrentAccessToken()) {
                                val errorCode = facebookError.c
                                val instance = com.facebook.i_2.f
                                if (errorCode != 493) {
                                    instance.w().c(null, true)
                                } else {
                                    // Re-stamps the pending token only while the current token is not yet expired.
                                    val accessToken = AccessToken.getCurrentAccessToken()
                                    // The comparison is against false, so the step is skipped both
                                    // when there is no current token (null) and when its expiry is
                                    // already past (true).
                                    if ((if (accessToken == null) null else Date().after(accessToken.a)) == false) {
                                        val pendingAccessToken = instance.w().c_3
                                        if (pendingAccessToken != null) {
                                            // Copies every field of the pending token, replaces
                                            // two of them with the present time, and sets the last
                                            // argument to "facebook".
                                            val refreshed =
                                                com.facebook.b(
                                                    pendingAccessToken.e,
                                                    pendingAccessToken.h,
                                                    pendingAccessToken.i,
                                                    pendingAccessToken.b,
                                                    pendingAccessToken.c,
                                                    pendingAccessToken.d,
                                                    pendingAccessToken.f,
                                                    Date(),
                                                    Date(),
                                                    pendingAccessToken.j_3,
                                                    "facebook",
                                                )
                                            instance.w().c(refreshed, true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return com.facebook.h0_2(request, connection, facebookError)
                } else {
                    val body = com.facebook.internal.l0_2.t(jsonObject, "body", "FACEBOOK_NON_JSON_RESULT")
                    if (body is JSONObject) {
                        return com.facebook.h0_2(request, connection, body.toString(), body)
                    } else if (body is JSONArray) {
                        return com.facebook.h0_2(request, connection, null, body, null)
                    }
                    // A body that is neither object nor array falls through to the NULL path
                    // below, so it gives a response with no data instead of an exception.
                    rawResult = JSONObject.NULL
                }
            }
            // Reaching this check with a value that is not a JSONObject, such as a bare string,
            // throws.
            if (rawResult !== JSONObject.NULL) {
                throw com.facebook.p(
                    "Got unexpected object type in response, class: " + rawResult.javaClass.simpleName
                )
            }
            return com.facebook.h0_2(request, connection, rawResult.toString(), null)
        }

        /**
         * Parses the whole body once with JSONTokener and pairs the results with the requests by
         * index. A single request's bare body is first wrapped as [{"body": ..., "code": status}],
         * so that both cases share the batch layout that createResponse expects.
         */
        fun createResponsesFromStream(
            stream: InputStream?,
            connection: HttpURLConnection?,
            requests: com.facebook.g0_2
        ): ArrayList<com.facebook.h0_2> {
            val responseString = com.facebook.internal.l0_2.L(stream)
            val logger = com.facebook.internal.b0_2.c
            com.facebook.v.h(j0.INCLUDE_RAW_RESPONSES)
            val resultObject = JSONTokener(responseString).nextValue()
            val numRequests = requests.c.size
            val responses = ArrayList<com.facebook.h0_2>(numRequests)
            val results: Any
            if (numRequests == 1) {
                val request = requests[0]
                var wrapped: Any
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("body", resultObject)
                    jsonObject.put("code", connection!!.responseCode)
                    val jsonArray = JSONArray()
                    wrapped = jsonArray
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    // If wrapping fails, an error response is recorded and the raw value is used
                    // as the results.
                    responses.add(com.facebook.h0_2(request, connection, com.facebook.t(e)))
                    wrapped = resultObject
                } catch (e: IOException) {
                    responses.add(com.facebook.h0_2(request, connection, com.facebook.t(e)))
                    wrapped = resultObject
                }
                results = wrapped
            } else {
                results = resultObject
            }
            // The array must hold exactly one element per request. Any other shape or length
            // throws "Unexpected number of results".
            if (results is JSONArray && results.length() == numRequests) {
                val length = results.length()
                for (i in 0 until length) {
                    val request = requests[i]
                    try {
                        val obj = results[i]
                        // resultObject is passed as the original result, so every response of a
                        // batch carries the full parsed body.
                        responses.add(createResponse(request, connection, obj, resultObject))
                    } catch (e: JSONException) {
                        // A failure in one element becomes an error response for that request
                        // only, which keeps the output aligned with the requests.
                        responses.add(com.facebook.h0_2(request, connection, com.facebook.t(e)))
                    } catch (e: com.facebook.p) {
                        responses.add(com.facebook.h0_2(request, connection, com.facebook.t(e)))
                    }
                }
                val requestsLogger = com.facebook.internal.b0_2.c
                com.facebook.v.h(j0.REQUESTS)
                return responses
            }
            throw com.facebook.p("Unexpected number of results")
        }

        /**
         * The identity check returns true quickly, and a length mismatch returns false without
         * scanning.
         */
        fun asciiEqualsIgnoreCase(s: String, sequence: CharSequence): Boolean {
            val length = sequence.length
            if (sequence === s) {
                return true
            }
            if (length != s.length) {
                return false
            }
            for (i in 0 until length) {
                val c1 = sequence[i]
                val c2 = s[i]
                if (c1 != c2) {
                    // Letters of either case map to 0..25; anything else falls outside that range.
                    val alphaIndex = ((c1.code or 0x20) - 97).toChar()
                    // 'A' against 'a' gives index 0 on both sides, so the scan goes on. '@' (64)
                    // against '`' (96) both give 64 | 0x20 = 96, and 96 - 97 wraps to a char far
                    // above 25, so the result is false even though the bits match.
                    if (alphaIndex >= '\u001a' || alphaIndex != ((c2.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        fun findBinaryClass(
            finder: KotlinClassFinder,
            classId: ClassId,
            jvmMetadataVersion: MetadataVersion
        ): KotlinJvmBinaryClass? {
            // Null means the finder located nothing for this class id and metadata version.
            val result = finder.findKotlinClassOrContent(classId, jvmMetadataVersion)
            return if (result != null) (result as KotlinClassFinder.Result.KotlinClass).kotlinJvmBinaryClass else null
        }

        fun collectClassifierNames(scopes: Iterable<MemberScope>): HashSet<Name>? {
            val set = HashSet<Name>()
            for (scope in scopes) {
                // When any scope cannot list its classifier names, the whole result is null
                // instead of a partial set. An empty iterable gives an empty set.
                val names = scope.getClassifierNames() ?: return null
                set.addAll(names)
            }
            return set
        }

        fun classIdOf(nameTable: NameResolver, index: Int): ClassId {
            // Takes the qualified name at index, together with the table's own local-class flag
            // for that index.
            return ClassIdCompanion.fromString(nameTable.getQualifiedClassName(index), nameTable.isLocalClassName(index))
        }

        fun toJavaType(projection: KTypeProjection): Type {
            // A null variance is a star projection, so it maps to the shared STAR wildcard.
            val variance = projection.variance ?: return WildcardTypeImpl.STAR
            val type = projection.type!!
            return when (variance) {
                // Arguments are always boxed, because a Java type argument cannot be a primitive.
                // Invariant gives the type itself, in puts it in the second wildcard slot, and out
                // puts it in the first, so Int under out gives a wildcard bounded by Integer.
                KVariance.INVARIANT -> javaType(type, true)
                KVariance.IN -> WildcardTypeImpl(null, javaType(type, true))
                KVariance.OUT -> WildcardTypeImpl(javaType(type, true), null)
            }
        }

        fun nameOf(nameTable: NameResolver, index: Int): Name {
            // guessByFirstCharacter looks at the first character of the stored string to choose
            // between a special name and an ordinary one.
            return Name.guessByFirstCharacter(nameTable.getString(index))
        }
    }
}
