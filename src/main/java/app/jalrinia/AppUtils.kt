/*
 * Collects top-level helpers that Java sees as the AppUtils class: wrappers that start or create
 * coroutines, gallery filter and sort dialogs, an in-app review request, a dependency cycle check
 * for component specs, and numeric, formatting and theme-resolution utilities. The two dialogs
 * read their initial choices from the private Gallery_Preference store and pass the confirm step
 * to listener objects, together with the view binding and the caller's callback. runCoroutineBlock
 * calls startCoroutine, which picks a wrapper for the completion based on its context.
 * resolveThemeInterpolator uses isFunctionCall and parseControlPoint to parse easing strings.
 * focusInputAndShowKeyboard uses onGlobalLayout to defer its last step.
 */
@file:JvmName("AppUtils")

package app.jalrinia

import com.alrivan.R

import android.animation.TimeInterpolator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.PathParser
import androidx.core.text.HtmlCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.resources.MaterialAttributes
import app.util.GeneralUtils
import com.facebook.internal.b0_2
import com.facebook.j0
import com.google.android.gms.common.api.Status
import dialog.DialogSortBinding
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import components.ComponentNode
import components.ComponentSpec
import components.CycleException
import components.Dependency
import components.TypeKey
import coroutines.EmptyExecContext
import coroutines.Resumable
import dialog.FilterConfirmListener
import app.dialog.FinishCallbackListener
import dialog.ReviewFlowListener
import dialog.SortConfirmListener
import app.review.ReviewErrorMessages
import exceptions.ReviewException
import extractors.VersionExtractor
import factories.ContextVersionFactory
import functions.BinaryBlock
import functions.Callback
import intrinsics.ContextCreator
import intrinsics.ContextStarter
import intrinsics.CoroutineMarkers
import intrinsics.EmptyContextCreator
import intrinsics.EmptyContextStarter
import jobs.FailedResult
import jobs.JobStates
import jvmtypes.JvmType
import jvmtypes.JvmTypeFactory
import jvmtypes.PrimitiveJvmType
import listeners.GlobalLayoutCallback
import listeners.ShowKeyboardAction
import dialog.DialogFileterBinding
import names.JvmClassRef
import resumable.BaseResumable
import resumable.InterceptableResumable
import review.ReviewManagerImpl
import review.ReviewRequest
import review.ReviewService
import shared.PlayLogger
import shared.ScopedCoroutine
import tasks.SourceCleanupListener
import text.Strings
import versions.LibraryVersion
import java.math.RoundingMode
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

@JvmField
var enabled: Boolean = false

/**
 * This is a compile-time constant, so its value is inlined at each use site and a change reaches
 * only code that is recompiled.
 */
const val DEFAULT_FLAGS = 0

// Runs the block directly and completes the scope with its result unless it suspended.
fun runCoroutineBlock(
    completion: ScopedCoroutine,
    receiver: ScopedCoroutine,
    block: BinaryBlock
): Any? {
    // Either branch may return a value, the COROUTINE_SUSPENDED marker or throw. Any throwable is
    // caught and wrapped in a FailedResult, so it goes through tryComplete like a normal result.
    val result = try {
        // Blocks that are not BaseResumable go through startCoroutine, which wraps completion
        // according to its context. BaseResumable blocks are invoked with the raw completion.
        if (block !is BaseResumable) {
            block.startCoroutine(receiver, completion)
        } else {
            block.invoke(receiver, completion)
        }
    } catch (e: Throwable) {
        FailedResult(e, false)
    }

    var outcome: Any? = CoroutineMarkers.COROUTINE_SUSPENDED
    // If the block suspended, the scope is not touched and the marker is returned, so the result
    // is delivered later through completion.
    if (result !== outcome) {
        val res = completion.tryComplete(result)

        // If the state is ALREADY_COMPLETING, outcome stays the suspension marker. A FailedResult
        // state rethrows its cause, and any other state is unboxed into the returned value.
        if (res !== JobStates.ALREADY_COMPLETING) {
            if (res is FailedResult) throw res.cause
            outcome = JobStates.unboxState(res)
        }
    }
    return outcome
}

fun BinaryBlock.startCoroutine(
    arg: Any?,
    completion: Resumable
): Any? {
    // The completion's context picks the wrapper: the empty context gets EmptyContextStarter, and
    // any other context is passed to ContextStarter together with the completion.
    val context = completion.context

    val wrappedCompletion: BaseResumable =
        if (context === EmptyExecContext.INSTANCE) EmptyContextStarter(completion)
        else ContextStarter(context, completion)
    return this.invoke(arg, wrappedCompletion)
}

fun BinaryBlock.createCoroutine(arg: Any?, completion: Resumable): Resumable {
    val created: Resumable
    // A BaseResumable builds its continuation through create. Other blocks are wrapped, and as in
    // startCoroutine the wrapper kind depends on whether the completion's context is the empty
    // one.
    if (this is BaseResumable) {
        created = this.create(arg, completion)
    } else {
        val context = completion.context
        created =
            if (context === EmptyExecContext.INSTANCE) EmptyContextCreator(this, arg, completion)
            else ContextCreator(completion, context, this, arg)
    }
    return created
}

/**
 * missingId is moved to the next id before each lookup. If any lookup returns null, the exception
 * at the end therefore names exactly the view that was absent.
 */
fun showFilterDialog(activity: Activity, processTask: Callback) {
    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_fileter, null, false)
    var missingId = R.id.filterImage
    val filterImage = ViewBindings.findChildViewById<CheckBox>(dialogView, R.id.filterImage)
    if (filterImage != null) {
        missingId = R.id.filterVideo
        val filterVideo = ViewBindings.findChildViewById<CheckBox>(dialogView, R.id.filterVideo)
        if (filterVideo != null) {
            missingId = R.id.filterAudio
            val filterAudio = ViewBindings.findChildViewById<CheckBox>(dialogView, R.id.filterAudio)
            if (filterAudio != null) {
                missingId = R.id.filterAnimatedGif
                val filterAnimatedGif = ViewBindings.findChildViewById<CheckBox>(dialogView, R.id.filterAnimatedGif)
                if (filterAnimatedGif != null) {
                    missingId = R.id.dialogContent
                    if (ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.dialogContent) != null) {
                        // dialogContent is only checked for presence and is not kept. The root
                        // view itself must be a ScrollView, or this cast throws
                        // ClassCastException.
                        val scrollView = dialogView as ScrollView
                        val dialogBinding = DialogFileterBinding(
                            scrollView,
                            filterImage,
                            filterVideo,
                            filterAudio,
                            filterAnimatedGif,
                        )
                        // The value comes from the application context's private preferences file,
                        // so every activity sees the same stored filter.
                        val prefs = activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                        // The bits are the media types 1 image, 2 video, 4 GIF and 8 SVG (see dialog_fileter). The default
                        // of 15 checks all four.
                        val flag = prefs.getInt("Filter_Type", 15)

                        // The code maps the bits to boxes as follows: 1 video, 2 animated GIF, 4
                        // image, 8 audio. For example, a stored 5 checks video and image only.
                        dialogBinding.filterVideo.isChecked = flag and 1 != 0
                        dialogBinding.filterAnimatedGif.isChecked = flag and 2 != 0
                        dialogBinding.filterImage.isChecked = flag and 4 != 0
                        dialogBinding.filterAudio.isChecked = flag and 8 != 0

                        // Cancel only dismisses the dialog. The confirm listener receives the
                        // binding, the activity and processTask.
                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setTitle(R.string.filter_type)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, FilterConfirmListener(dialogBinding, activity, processTask, 0))
                            .setView(scrollView)
                            .create().show()
                        return
                    }
                }
            }
        }
    }
    // This is reached only when a lookup returned null. getResourceName turns missingId into its
    // full resource name for the message.
    val resourceName = dialogView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

/**
 * The required views are looked up with the same move-before-lookup rule for missingId as in
 * showFilterDialog, so the thrown message names the first missing view.
 */
fun showSortDialog(activity: Activity, isAlbum: Boolean, processTask: Callback) {
    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_sort, null, false)
    var missingId = R.id.sortByName
    val sortByName = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByName)
    if (sortByName != null) {
        missingId = R.id.sortByCreatedTime
        val sortByCreatedTime = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByCreatedTime)
        if (sortByCreatedTime != null) {
            missingId = R.id.sortOrderGroup
            if (ViewBindings.findChildViewById<RadioGroup>(dialogView, R.id.sortOrderGroup) != null) {
                missingId = R.id.sortTypeGroup
                if (ViewBindings.findChildViewById<RadioGroup>(dialogView, R.id.sortTypeGroup) != null) {
                    missingId = R.id.sortByModifiedTime
                    val sortByModifiedTime = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByModifiedTime)
                    if (sortByModifiedTime != null) {
                        missingId = R.id.sortByAsc
                        val sortByAsc = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByAsc)
                        if (sortByAsc != null) {
                            missingId = R.id.sortByDesc
                            val sortByDesc = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByDesc)
                            if (sortByDesc != null) {
                                missingId = R.id.sortByIncreasing
                                val sortByIncreasing = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByIncreasing)
                                if (sortByIncreasing != null) {
                                    missingId = R.id.sortByDecreasing
                                    val sortByDecreasing = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.sortByDecreasing)
                                    if (sortByDecreasing != null) {
                                        missingId = R.id.dialogContent
                                        if (ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.dialogContent) != null) {
                                            val scrollView = dialogView as ScrollView
                                            val dialogBinding = DialogSortBinding(
                                                scrollView,
                                                sortByName,
                                                sortByCreatedTime,
                                                sortByModifiedTime,
                                                sortByAsc,
                                                sortByDesc,
                                                sortByIncreasing,
                                                sortByDecreasing
                                            )

                                            val prefs = activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                                            // Albums and media keep separate sort values. Both
                                            // default to 34, which is 0x20 plus 0x02, so created
                                            // time and descending start checked.
                                            val flag =
                                                if (isAlbum)
                                                    prefs.getInt("Album_Sort_Type", 34)
                                                else
                                                    prefs.getInt("Media_Sort_Type", 34)
                                            // Each option maps to one bit: 1 increasing, 4
                                            // decreasing, 0x10 modified time, 2 descending, 8
                                            // ascending.
                                            sortByIncreasing.isChecked = flag and 1 != 0
                                            sortByDecreasing.isChecked = flag and 4 != 0
                                            sortByModifiedTime.isChecked = flag and 0x10 != 0
                                            sortByDesc.isChecked = flag and 2 != 0
                                            sortByAsc.isChecked = flag and 8 != 0

                                            // Name is the fallback choice: when 0x20 is clear,
                                            // sortByName is checked whatever the other bits hold.
                                            if (flag and 0x20 != 0)
                                                sortByCreatedTime.isChecked = true
                                            else
                                                sortByName.isChecked = true

                                            // The modified-time option is hidden when sorting
                                            // media and is shown only for albums.
                                            if (!isAlbum)
                                                sortByModifiedTime.visibility = View.GONE

                                            // The confirm listener also receives isAlbum, along
                                            // with the binding, the activity and the callback.
                                            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                                .setTitle(R.string.sorted_by)
                                                .setNegativeButton(R.string.cancel, null)
                                                .setPositiveButton(R.string.confirm, SortConfirmListener(dialogBinding, isAlbum, activity, processTask))
                                                .setView(scrollView)
                                                .create().show()
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    val resourceName = dialogView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

/**
 * The two ObjectRefs are mutable holders shared with the ReviewFlowListener attached at the end.
 * managerRef holds the manager from the start, while reviewInfoRef starts empty. The resulting
 * task either fails at once, when the service has no connection, or completes after the posted
 * request runs.
 */
fun Activity.requestInAppReview() {
    val reviewInfoRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    val managerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    val applicationContext = this.applicationContext
    val appContext = applicationContext.applicationContext
    // The application context's own application context is preferred, with a fallback to the
    // application context when that returns null.
    val context = appContext ?: applicationContext
    val reviewManager = ReviewManagerImpl(ReviewService(context))
    managerRef.element = reviewManager
    val service = reviewManager.service
    val logger = ReviewService.LOG
    logger.info("requestInAppReview (%s)", service.packageName)
    val requestFlow: Task<Any>
    val connector = service.connection
    // With no connection, no request is posted. Instead, the function builds a task that has
    // already failed.
    if (connector == null) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version"))
        }
        // The message has the form Review Error(-1) followed by detail text. The detail is empty
        // unless errorMessages has an entry for code -1, in which case it is built from that entry
        // and the matching errorCodes entry.
        val messages = ReviewErrorMessages.errorMessages
        val code = -1
        val message = String.format(
            Locale.getDefault(), "Review Error(%d): %s", -1,
            if (!messages.containsKey(code)) ""
            else androidx.media3.extractor.text.webvtt.a_2.j(
                messages[code] as String,
                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                ReviewErrorMessages.errorCodes[code] as String, ")"
            )
        )
        // The Status carries code -1 and the message. Tasks.forException returns a task that has
        // already failed with a ReviewException wrapping that status.
        val status = Status(-1, message, null, null)
        requestFlow = Tasks.forException(ReviewException(status))
    } else {
        // The same source is passed to both ReviewRequest objects, and its task is what the
        // listener at the end observes.
        val source = TaskCompletionSource<Any>()
        val request = ReviewRequest(service, source, source, 0)
        // The source is added to pendingSources, and its cleanup listener attached, in one section
        // guarded by connector.lock. This ensures the source is never registered without its
        // removal hook.
        synchronized(connector.lock) {
            connector.pendingSources.add(source)
            source.task.addOnCompleteListener(SourceCleanupListener(connector, source, false))
        }
        synchronized(connector.lock) {
            // getAndIncrement returns the old count, so the debug message is logged only when a
            // request was already active. The first caller sees 0 and logs nothing.
            if (connector.activeCount.getAndIncrement() > 0) {
                val connectorLogger = connector.logger
                if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                    Log.d("PlayCore", PlayLogger.format(connectorLogger.tag, "Already connected to the service."))
                }
            }
        }
        // The work is posted to the connector's handler and runs later on that handler's thread,
        // so this function returns before the review task completes.
        connector.handler().post(ReviewRequest(connector, source, request, 1))
        requestFlow = source.task
    }

    // Both branches end here. The listener runs on success or failure and receives the shared refs
    // and this activity.
    requestFlow.addOnCompleteListener(ReviewFlowListener(reviewInfoRef, managerRef, this, 0))
}

fun showConfirmDialog(
    title: String,
    content: String,
    negativeText: String,
    positiveText: String,
    activity: Activity,
    onConfirm: Callback
) {
    // Cancel only dismisses the dialog. Confirm goes through FinishCallbackListener with the
    // activity and onConfirm, and content is shown as plain text.
    AlertDialog.Builder(activity, R.style.ImageInfoDialogTheme)
        .setTitle(title)
        .setMessage(content)
        .setNegativeButton(negativeText, null)
        .setPositiveButton(positiveText, FinishCallbackListener(0, activity, onConfirm))
        .create().show()
}

fun showHtmlConfirmDialog(
    title: String,
    content: String,
    negativeText: String,
    positiveText: String,
    activity: Activity,
    onConfirm: Callback
) {
    // Unlike showConfirmDialog, this uses AlertDialogTheme and renders content as HTML inside a
    // font tag. The tag's color is the md_amber_500 color int written in decimal. content is
    // inserted as is, so any markup it holds is parsed too.
    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        .setTitle(title)
        .setMessage(HtmlCompat.fromHtml(
            "<font color='${ResourcesCompat.getColor(activity.resources, R.color.md_amber_500, null)}'>$content</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY))
        .setNegativeButton(negativeText, null)
        .setPositiveButton(positiveText, FinishCallbackListener(1, activity, onConfirm))
        .create().show()
}

/**
 * When isPrimitiveTypeExpected is true, a primitive JvmType that has a wrapper name is replaced by
 * an object type built from that wrapper class's internal name. Any other input, or a primitive
 * without a wrapper name, is returned unchanged. When the flag is true the argument must be a
 * JvmType, or the cast throws ClassCastException.
 */
fun toPrimitiveJvmType(possiblyPrimitiveType: Any, isPrimitiveTypeExpected: Boolean): Any {
    var possiblyPrimitiveType = possiblyPrimitiveType
    if (isPrimitiveTypeExpected) {
        possiblyPrimitiveType = possiblyPrimitiveType as JvmType
        if (possiblyPrimitiveType is PrimitiveJvmType) {
            val wrapperFqName = possiblyPrimitiveType.wrapperFqName
            if (wrapperFqName != null) {
                val type = JvmClassRef.byFqNameWithoutInnerClasses(wrapperFqName.toSafe()).internalName()
                possiblyPrimitiveType = JvmTypeFactory.createObjectType(type)
            }
        }
    }

    return possiblyPrimitiveType
}

/**
 * A builder with a backing list makes this throw IllegalStateException. Otherwise the builder is
 * checked for mutability and marked read-only. An empty builder is swapped for the shared EMPTY
 * instance, so callers must use the return value rather than the builder.
 */
fun finishIfEmpty(builder: GrowableList): GrowableList {
    if (builder.backing != null) {
        throw IllegalStateException()
    }
    builder.checkIsMutable()
    builder.isReadOnly = true
    return if (builder.length <= 0) GrowableList.EMPTY else builder
}

/**
 * options must already hold the source size in outWidth and outHeight. The result is a power of
 * two that keeps both halved dimensions at or above the request. For example, 4000x3000 with
 * 1000x750 requested gives halves 2000x1500. The loop doubles 1 to 2 and then 2 to 4, stops when
 * 500x375 no longer fits, and returns 4. If neither dimension exceeds the request, the result is
 * 1.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height: Int = options.outHeight
    val width: Int = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2


        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * The spec provides LibraryVersion for a fixed name and version. Type 1 makes it a non-direct
 * provider, so several such specs can provide LibraryVersion without triggering the duplicate
 * check in sortComponentsByDependency.
 */
fun buildComponent(name: String, version: String): ComponentSpec {
    val libraryVersion = LibraryVersion(name, version)
    val builder = ComponentSpec.builder(LibraryVersion::class.java)
    builder.type = 1
    builder.factory = androidx.core.view.inputmethod.a_2(libraryVersion, 20)
    return builder.build()
}

/**
 * Like buildComponent, but the spec declares a required Context dependency and leaves the version
 * to ContextVersionFactory, built with publicName and extractor.
 */
fun buildContextComponent(publicName: String, extractor: VersionExtractor): ComponentSpec {
    val builder = ComponentSpec.builder(LibraryVersion::class.java)
    builder.type = 1
    builder.add(Dependency.required(Context::class.java))
    builder.factory = ContextVersionFactory(3, publicName, extractor)
    return builder.build()
}

/**
 * The list is checked for dependency cycles and is never reordered. Nodes are indexed by the types
 * they provide, each node is linked to the providers of its injection-0 dependencies, and nodes
 * that nothing depends on are removed repeatedly. If all nodes are removed the function returns;
 * otherwise it throws CycleException.
 */
fun sortComponentsByDependency(inputList: ArrayList<*>) {
    val size = inputList.size

    val graph = HashMap<TypeKey, HashSet<ComponentNode>>(size)

    for (item in inputList) {
        val component = item as ComponentSpec
        val node = ComponentNode(component)

        for (type in component.providedTypes) {
            // Type 0 marks a direct provider, keyed with false. Any other type is keyed with true,
            // so direct and non-direct providers of the same type land in different sets.
            val direct = component.type == 0

            val providedKey = TypeKey(type, !direct)
            if (!graph.containsKey(providedKey)) {
                graph[providedKey] = HashSet()
            }

            val nodes = graph[providedKey]!!
            // A second direct provider of the same type throws. Non-direct providers of a type may
            // be any number.
            if (nodes.isNotEmpty() && direct) {
                throw IllegalArgumentException("Multiple components provide $type.")
            }

            nodes.add(node)
        }
    }

    for (nodes in graph.values) {
        for (node in nodes) {
            for (dependency in node.component.dependencies) {
                // Dependencies whose injection is not 0 play no part here. Kind 2 looks in the
                // non-direct set and any other kind in the direct set. A type with no provider is
                // skipped, not reported.
                if (dependency.injection == 0) {
                    val dependencyKey = TypeKey(dependency.type, dependency.kind == 2)
                    val provides = graph[dependencyKey] ?: continue

                    // Edges are stored both ways: node.dependencies lists what node needs, and
                    // provide.dependents lists who needs provide. The removal loop walks the first
                    // list and shrinks the second.
                    for (provide in provides) {
                        node.dependencies.add(provide)
                        provide.dependents.add(node)
                    }
                }
            }
        }
    }

    // A component that provides several types sits in several sets, so the nodes are merged into
    // one set to count each node once.
    val allNodes = HashSet<ComponentNode>()
    for (nodes in graph.values) {
        allNodes.addAll(nodes)
    }

    // Removal starts from nodes that no other node depends on. For example, if A needs B and B
    // needs C, only A starts removable. Removing A empties B's dependents, and then removing B
    // empties C's, so all three are visited.
    val removable = HashSet<ComponentNode>()
    for (node in allNodes) {
        if (node.dependents.isEmpty()) {
            removable.add(node)
        }
    }

    var visited = 0
    while (!removable.isEmpty()) {
        val node: ComponentNode = removable.iterator().next()
        removable.remove(node)
        visited++
        for (dependent in node.dependencies) {
            dependent.dependents.remove(node)
            if (dependent.dependents.isEmpty()) {
                removable.add(dependent)
            }
        }
    }

    // When every node was removed there is no cycle, and the list is left exactly as it was passed
    // in.
    if (visited == inputList.size) {
        return
    }
    val components = ArrayList<ComponentSpec>()

    // Only nodes left with both dependents and dependencies go into the exception. Leftover nodes
    // that lack either are not listed.
    for (node in allNodes) {
        if (node.dependents.isEmpty() || node.dependencies.isEmpty()) {
            continue
        }

        components.add(node.component)
    }

    throw CycleException(components)
}

// Integer division rounded according to the given mode.
fun divide(dividend: Long, divisor: Long, mode: RoundingMode): Long {
    // Kotlin's / on Long truncates toward zero, so the quotient starts rounded DOWN and the
    // remainder has the dividend's sign. A zero divisor throws ArithmeticException here.
    val quotient = dividend / divisor
    val remainder = dividend - divisor * quotient
    if (remainder == 0L) {
        return quotient
    }
    // -1 or +1, the sign of the exact quotient
    val signum = ((dividend xor divisor) shr 63).toInt() or 1
    // increment means moving one step further from zero, in the direction of signum. For example,
    // divide(-7, 2, FLOOR) has quotient -3, remainder -1 and signum -1, so it returns -4.
    // divide(7, 2, CEILING) returns 3 plus 1, which is 4.
    val increment = when (mode) {
        RoundingMode.UNNECESSARY -> {
            // Exact divisions already returned, so this branch is reached only when rounding was
            // needed, and it always throws.
            if (remainder != 0L) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            false
        }
        RoundingMode.DOWN -> false
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            // comparison is the remainder's distance minus the distance to the next multiple:
            // negative keeps the quotient, positive rounds away from zero, and zero marks an exact
            // half. For example, divide(7, 2, HALF_EVEN) gives comparison 1 - (2 - 1) = 0 with odd
            // quotient 3, so it returns 4. With dividend 5 the quotient 2 is even, so it stays 2
            // under HALF_EVEN and HALF_DOWN and becomes 3 under HALF_UP.
            val absRemainder = Math.abs(remainder)
            val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
            if (comparison == 0L)
                mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L and quotient) != 0L
            else
                comparison > 0L
        }
        else -> throw AssertionError()
    }
    return if (increment) quotient + signum.toLong() else quotient
}

// Formats a fixed sample date with the given pattern.
fun formatSampleDate(pattern: String): String {
    // The calendar takes a fixed timestamp and the English locale but the device's default time
    // zone, so the output depends on the pattern and that zone.
    val instance = Calendar.getInstance(Locale.ENGLISH)
    instance.timeInMillis = 1659139200000L
    return DateFormat.format(pattern, instance).toString()
}

// Binary GCD of two non-negative values.
fun gcd(a: Long, b: Long): Long {
    GeneralUtils.requireNonNegative(a, "a")
    GeneralUtils.requireNonNegative(b, "b")
    // A zero input returns the other value before the odd-part reduction runs, so gcd(0, 0) is 0.
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Shared factors of two are set aside: both values are reduced to their odd parts, and the
    // smaller count of twos is shifted back in at the end.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var x = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var y = b shr bTwos
    // Each pass replaces the pair with the smaller value and the odd part of their difference,
    // without branching: minDeltaOrZero is min(delta, 0) and absDelta is the absolute delta. For
    // example, in gcd(12, 18) the odd parts are 3 and 9. The delta -6 makes y 3 and x 6 shr 1 = 3,
    // the loop ends, and 3 shl min(2, 1) gives 6.
    while (x != y) {
        val delta = x - y
        val minDeltaOrZero = delta shr 63 and delta
        val absDelta = delta - minDeltaOrZero - minDeltaOrZero
        y += minDeltaOrZero
        x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
    }
    return x shl Math.min(aTwos, bTwos)
}

fun parseControlPoint(index: Int, parts: Array<String>): Float {
    // Float parsing ignores surrounding spaces, so a list like 0.4, 0, 0.2, 1 works, and it throws
    // NumberFormatException on non-numeric text. A value outside 0 to 1 is refused with
    // IllegalArgumentException.
    val value = parts[index].toFloat()
    if (value < 0.0f || value > 1.0f) {
        throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                + value)
    }
    return value
}

fun Resumable.interceptedOrSelf(): Resumable {
    var result: Resumable = this
    // The result is the intercepted continuation only when this is an InterceptableResumable and
    // intercepted() returns non-null. Otherwise it is this itself.
    val impl = if (this is InterceptableResumable) this else null
    if (impl != null) {
        val intercepted = impl.intercepted()
        if (intercepted != null) {
            result = intercepted
        }
    }
    return result
}

fun isFunctionCall(value: String, name: String): Boolean {
    // Only the name with an opening parenthesis at the start and a closing one at the end is
    // checked; the text between is not validated. For example, path(M0,0) matches path, but path
    // (M0,0) does not, because of the space.
    return value.startsWith(name + "(") && value.endsWith(")")
}

// Replaces each %s with the next argument; leftover arguments are appended in square brackets.
fun lenientFormat(template: String, vararg args: Any?): String {
    // The vararg array is overwritten in place with each argument's string form before any
    // formatting is done.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    var i = 0
    for (index in values.indices) {
        val value = values[index]
        val text: Any
        if (value == null) {
            text = "null"
        } else {
            // A toString that throws does not stop the format. The exception is logged at WARNING,
            // and the value is replaced by a marker holding the class name, the identity hash and
            // the exception class.
            text = try {
                value.toString()
            } catch (e: Exception) {
                val objectToString = value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                Strings.builderOf("<", objectToString, " threw ").append(e.javaClass.name).append(">").toString()
            }
        }
        values[index] = text
    }
    val length = template.length
    // The capacity allows 16 characters per argument on top of the template length; it is only an
    // initial size.
    val builder = StringBuilder(values.size * 16 + length)
    var templateStart = 0
    // Placeholders are filled in order until either the arguments or the %s occurrences run out,
    // and any remaining %s stay literal. For example, a template of two %s with the single
    // argument 1 gives 1 and %s, while x=%s with arguments 1 and 2 gives x=1 [2].
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i])
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(template, templateStart, template.length)
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        for (rest in i + 1 until values.size) {
            builder.append(", ")
            builder.append(values[rest])
        }
        builder.append(']')
    }
    return builder.toString()
}

fun listOfSingle(element: Any?): List<Any?> {
    // Collections.singletonList returns a fixed one-element list that accepts null. Calls to add,
    // remove or set on it throw UnsupportedOperationException.
    val list = Collections.singletonList(element)
    return list
}

fun View.onGlobalLayout(callback: Callback) {
    val observer = viewTreeObserver
    // If the observer is null, nothing is registered and the callback never runs.
    if (observer != null) {
        observer.addOnGlobalLayoutListener(GlobalLayoutCallback(this, callback))
    }
}

fun resolveInteger(context: Context, attrResId: Int, defaultValue: Int): Int {
    val value = MaterialAttributes.resolve(context, attrResId)
    // Only a decimal integer attribute is used. An unresolved attribute, or any other value type
    // including a hex integer, yields defaultValue.
    return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultValue
}

fun resolveThemeInterpolator(context: Context, attrResId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
    val value = TypedValue()
    // resolveAttribute with resolveRefs set to true follows references. If the theme does not
    // define the attribute, defaultInterpolator is returned unchanged.
    if (!context.theme.resolveAttribute(attrResId, value, true)) {
        return defaultInterpolator
    }
    // Any resolved value that is not a string is rejected. A reference to an interpolator resource
    // resolves to a string and so passes this check.
    if (value.type != TypedValue.TYPE_STRING) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    val valueString: CharSequence? = value.string
    val easingString = valueString.toString()
    // A string in neither function form is treated as a resource reference and loaded through its
    // resourceId.
    if (!isFunctionCall(easingString, "cubic-bezier") && !isFunctionCall(easingString, "path")) {
        return AnimationUtils.loadInterpolator(context, value.resourceId)
    }
    val interpolator: Interpolator
    if (isFunctionCall(easingString, "cubic-bezier")) {
        // substring(13, length - 1) strips the 13-character cubic-bezier( prefix and the closing
        // parenthesis. Splitting on commas must then leave exactly four values; for example,
        // cubic-bezier(0.2, 0, 0, 1) gives x1 0.2, y1 0, x2 0 and y2 1.
        val controlPoints = Pattern.compile(",").split(easingString.substring(13, easingString.length - 1))
        if (controlPoints.size != 4) {
            throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                    + controlPoints.size)
        }
        interpolator = PathInterpolatorCompat.create(
            parseControlPoint(0, controlPoints),
            parseControlPoint(1, controlPoints),
            parseControlPoint(2, controlPoints),
            parseControlPoint(3, controlPoints)
        )
    } else {
        if (!isFunctionCall(easingString, "path")) {
            throw IllegalArgumentException("Invalid motion easing type: " + easingString)
        }
        // substring(5, length - 1) strips the 5-character path( prefix and the final parenthesis,
        // leaving path data for PathParser to build the curve.
        interpolator = PathInterpolatorCompat.create(
            PathParser.createPathFromPathData(easingString.substring(5, easingString.length - 1))
        )
    }
    return interpolator
}

// Multiplies, clamping to Long.MIN_VALUE or Long.MAX_VALUE on overflow.
fun saturatedMultiply(a: Long, b: Long): Long {
    // For each operand, numberOfLeadingZeros of the value plus that of its complement counts its
    // redundant sign bits. The sum over both operands measures how much room the product has.
    val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) +
            java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
    // Above 65 the product surely fits. For example, 3 and 5 give 62 + 0 + 61 + 0 = 123, so 15 is
    // returned directly.
    if (leadingZeros > 65) {
        return a * b
    }
    // limit is Long.MAX_VALUE when the signs match. When they differ, (a xor b) ushr 63 is 1 and
    // the sum wraps to Long.MIN_VALUE.
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // Below 64 the product surely overflows. For example, 2^32 times 2^32 gives 31 + 0 + 31 + 0 =
    // 62 and returns Long.MAX_VALUE. Long.MIN_VALUE times a negative also overflows, even though
    // its count can pass the test.
    if ((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L))) {
        return limit
    }
    val result = a * b
    // For counts of 64 and 65 the product is computed and checked by dividing back. A mismatch
    // means the product wrapped, so limit is returned.
    if (a != 0L && result / a != b) {
        return limit
    }
    return result
}

fun saveJalriNiaCredentials(jalriNiaCredentials: HashMap<String, *>) {
    // If the preferences object is null, the function returns without storing anything.
    val sharedPreferences = com.facebook.v.a().getSharedPreferences(
        "com.facebook.sdk.JalriNiaSavedCredentials", Context.MODE_PRIVATE)
        ?: return

    val datasetId = jalriNiaCredentials["dataset_id"]
    val url       = jalriNiaCredentials["endpoint"]
    val accessKey = jalriNiaCredentials["access_key"]

    // All three entries are saved only when dataset_id, endpoint and access_key are all present,
    // each stored through toString. A partial map stores nothing.
    if (datasetId != null && url != null && accessKey != null) {
        val editor = sharedPreferences.edit()
        editor.putString("dataset_id", datasetId.toString())
        editor.putString("endpoint", url.toString())
        editor.putString("access_key", accessKey.toString())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a failed disk write is not reported here.
        editor.apply()
        // This call and the next run only after a full set of credentials has been saved.
        b0_2.c
        com.facebook.v.h(j0.APP_EVENTS)
    }
}

fun androidx.appcompat.app.AlertDialog.focusInputAndShowKeyboard(text: AppCompatEditText) {
    // window!! throws NullPointerException when the dialog has no window. The soft input mode
    // keeps the keyboard requested whenever the window gets input focus.
    val dialogWindow = window!!
    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    text.requestFocus()

    // The keyboard is shown by ShowKeyboardAction on a later global layout pass of the text field,
    // after focus has been requested.
    text.onGlobalLayout(ShowKeyboardAction(text, 0))
}
