package app.util

import android.view.inputmethod.EditorInfo
import android.widget.EditText

import builtins.BuiltInPackageFragment

import builtinsformat.BuiltInsExtensions
import builtinsformat.BuiltInsVersion

import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod
import com.google.android.gms.internal.ads.en
import com.google.android.gms.measurement.internal.zzad

import descriptors.DescriptorOwner
import descriptors.ModuleDescriptor

import errors.UninitializedMessage

import functions.ComputeWrapper

import java.io.InputStream
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

import names.FqName

import nodes.ContextNode

import kotlin.reflect.KMutableProperty1

import proto.BuiltInsProto

import protobuf.ExtensionRegistry
import protobuf.InvalidProtocolBufferException
import protobuf.ProtoMessage

import kotlin.reflect.KProperty1

import storage.LockBasedStorageManager
import storage.StorageManager

import types.IndexedSubstitution
import types.LazyValue
import types.SimpleLazyValue
import types.StorageValue
import types.Substitution
import types.ValueLazyMode

import values.SerializableValue
import values.ValueRef
import values.ValueWrapper

import versions.VersionReader

import wrappers.CachedLazy
import wrappers.DeserializedWrapper
import wrappers.StorageTypeWrapper

abstract class GeneralUtils {
	companion object {
		@JvmField
		var analytics: zzad? = null
		
		@JvmStatic
		fun requireNonNegative(value: Long, name: String) {
			require(value >= 0) { "$name ($value) must be >= 0" }
		}
		
		@JvmStatic
		fun requireNonNull(value: Any?, name: String) {
			if (value == null) throw NullPointerException(name)
		}
		
		/** Compares two nullable [Comparable] objects, handling nulls and reference equality.
		 * Null values are considered less than non-null values.
		 */
		@JvmStatic
		fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int = when {
			a === b -> 0 // same instance or both null
			a == null -> -1
			b == null -> 1
			else -> a.compareTo(b) // Compare non-null objects
		}
		
		/** Reads the built-in definitions from [data] and closes it afterwards.
		 * @param fqName the fqName of the BuiltInPackageFragment
		 * @throws UnsupportedOperationException if the format version in [data] is not supported
		 */
		@JvmStatic
		@Suppress("NAME_SHADOWING")
		fun loadBuiltInDefinitions(
			fqName: FqName,
			storageManager: StorageManager,
			module: ModuleDescriptor,
			data: InputStream,
		): BuiltInPackageFragment {
			// use() closes the stream even when parsing throws. The results are carried out so the
			// unsupported-version error is raised after the stream is closed.
			val (version, current, proto) = data.use { data ->
				val version = VersionReader.read(data)
				val current = BuiltInsVersion.CURRENT
				
				// Major 0 needs the same minor and a current major of 0. Otherwise the major must
				// match and the minor may not be newer: current 1.4 accepts 1.2 and 1.4 but
				// rejects 1.5 and 2.0.
				val isVersionCompatible = when (version.major) {
					0 -> current.major == 0 && version.minor == current.minor
					else -> version.major == current.major && version.minor <= current.minor
				}
				
				val proto: BuiltInsProto? = when {
					isVersionCompatible -> {
						val registry = ExtensionRegistry().apply { BuiltInsExtensions.registerAll(this) }
						val input = en(data)
						// A partial parse does not check required fields, so completeness is
						// checked below.
						val message = BuiltInsProto.PARSER.parsePartialFrom(input, registry) as ProtoMessage
						// the whole stream must have been consumed
						try {
							input.a(0)
						} catch (e: InvalidProtocolBufferException) {
							// The partly parsed message is attached so callers can inspect what
							// was read before the failure.
							e.unfinishedMessage = message
							throw e
						}
						if (!message.isInitialized()) {
							val e = InvalidProtocolBufferException(UninitializedMessage().message)
							e.unfinishedMessage = message
							throw e
						}
						message as BuiltInsProto
					}
					
					else -> null
				}
				Triple(version, current, proto)
			}
			return when (proto) {
				null -> throw UnsupportedOperationException(
					"Kotlin built-in definition format version is not supported: " +
							"expected $current, actual $version. " +
							"Please update Kotlin",
				)
				else -> BuiltInPackageFragment(fqName, storageManager, module, proto, version)
			}
		}
		
		/** Wraps [storage] as a lazy value for [owner].
		 * Returns [storage] itself when [owner] is null or the kind of [storage] is 1.
		 * @see LazyValue
		 */
		@JvmStatic
		fun createLazyValue(storage: StorageValue, owner: DescriptorOwner?): StorageValue {
			return when {
				// Storage of kind 1, or storage with no owner, is returned unchanged and never
				// wrapped.
				owner == null || storage.kind() == 1 -> storage
				owner.kind() == storage.kind() -> when {
					// Deferred storage is computed on first access without locking. Otherwise the
					// existing holder is wrapped directly.
					storage.isDeferred() -> LazyValue(1, SimpleLazyValue(LockBasedStorageManager.NO_LOCKS, ComputeWrapper(storage, 8)))
					else -> LazyValue(storage.holder())
				}
				else -> LazyValue(1, CachedLazy(storage, StorageTypeWrapper(storage), false, ValueLazyMode.DEFAULT))
			}
		}
		
		/**
		 * Month arithmetic relies on the lenient calendar, so a negative month rolls into earlier
		 * years: March minus 5 gives October of the previous year.
		 */
		@JvmStatic
		fun endOfMonthsAgo(monthsAgo: Int): Calendar = Calendar.getInstance(Locale.ENGLISH).apply {
			set(Calendar.DAY_OF_MONTH, 1)
			set(Calendar.MONTH, get(Calendar.MONTH) - monthsAgo)
			set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
			set(Calendar.HOUR_OF_DAY, 23)
			set(Calendar.MINUTE, 59)
			set(Calendar.SECOND, 59)
			set(Calendar.MILLISECOND, 999)
		}
		
		/**
		 * The start is 00:00:01, not midnight. The day is set to 1 before the month moves.
		 */
		@JvmStatic
		fun startOfMonthsAgo(monthsAgo: Int): Calendar = Calendar.getInstance(Locale.ENGLISH).apply {
			set(Calendar.HOUR_OF_DAY, 0)
			set(Calendar.MINUTE, 0)
			set(Calendar.SECOND, 1)
			set(Calendar.MILLISECOND, 0)
			set(Calendar.DAY_OF_MONTH, 1)
			set(Calendar.MONTH, get(Calendar.MONTH) - monthsAgo)
		}
		
		/**
		 * An element that javaField or javaMethod cannot resolve counts as accessible. Mutable properties must
		 * also have an accessible setter.
		 */
		@JvmStatic
		fun isPropertyAccessible(property: KProperty1<*, *>): Boolean = when (property) {
			is KMutableProperty1<*, *> -> {
				(property.javaField?.isAccessible ?: true) &&
						(property.getter.javaMethod?.isAccessible ?: true) &&
						(property.setter.javaMethod?.isAccessible ?: true)
			}
			
			else -> {
				(property.javaField?.isAccessible ?: true) &&
						(property.getter.javaMethod?.isAccessible ?: true)
			}
		}
		
		@JvmStatic
		fun hasInputType(text: EditText): Boolean = text.inputType != EditorInfo.TYPE_NULL
		
		/**
		 * Values already wrapped for transport are returned as they are. Serializable values are
		 * copied into SerializableValue, and anything else is held by reference in ValueRef.
		 */
		@JvmStatic
		fun toSerializable(value: ValueWrapper): ValueWrapper = when {
			value is ValueRef || value is SerializableValue -> value
			value is Serializable -> SerializableValue(value)
			else -> ValueRef().apply { delegate = value }
		}
		
		/** With [intersect] set, returns [filterEqualAndSwapFirst], or when that is null the first of
		 *  [firstOrSecondInCaseOfEquality] and [second] contained in this set; null if that pick is
		 *  [firstOrSecondInCaseOfEquality] while [filterEqualAndSwapFirst] equals [second].
		 *  Otherwise returns the only element left after removing [filterEqualAndSwapFirst], or null.
		 */
		@JvmStatic
		fun <T> Set<T>.pickFromSet(
			firstOrSecondInCaseOfEquality: T,
			second: T,
			filterEqualAndSwapFirst: T?,
			intersect: Boolean,
		): T? {
			
			val intersectedItem: T? = if (intersect) {
				val i = when {
					firstOrSecondInCaseOfEquality in this -> firstOrSecondInCaseOfEquality
					second in this -> second
					else -> null
				}
				when {
					i == firstOrSecondInCaseOfEquality && filterEqualAndSwapFirst == second -> null
					filterEqualAndSwapFirst == null -> i
					else -> filterEqualAndSwapFirst
				}
			} else {
				when {
					// Yields null when zero or several elements remain.
					filterEqualAndSwapFirst == null -> this
					else -> (this - filterEqualAndSwapFirst).toSet()
				}.singleOrNull()
			}
			
			return intersectedItem
		}
		
		@JvmStatic
		fun substituteArguments(substitution: Substitution): Substitution {
			// an indexed substitution gets each of its values wrapped, any other one is wrapped whole
			return when (substitution) {
				is IndexedSubstitution -> {
					// zip stops at the shorter list, so extra owners or values are dropped.
					substitution.storageValues.zip(substitution.owners)
						.map { (storage, owner) -> createLazyValue(storage, owner) }
						.toTypedArray()
						.let { sub -> IndexedSubstitution(substitution.owners, sub, true) }
				}
				
				else -> DeserializedWrapper(substitution, true)
			}
		}
	}
	
	/**
	 * By default every node is processed.
	 */
	open fun shouldProcess(node: ContextNode): Boolean {
		return true
	}
	
	abstract fun onMessage(message: String)
}
