/*
 * Packs many unrelated operations into one class: the Int kind, fixed by the constructor used,
 * decides what the untyped target and payload fields hold and which branch of the overridden a()
 * runs. Most other methods ignore kind and just cast target and payload, so each works only on an
 * instance built by the matching constructor, and a mismatch ends in a ClassCastException. All
 * state lives in those two fields. encode, set, register and hitTestNodes grow the lists, maps or
 * trees they hold, and the lookups that follow depend on that growth having happened first.
 */
package app.signup3

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log

import events.EventDispatcher

import de.e6_2
import de.v3_2
import de.w2_2

import app.observer.k1_2

import of.a1_2
import of.b1_2
import of.j2_2
import of.y0_2
import of.z0_2

import signup.SignupRepository

import zd.o3_2
import zd.p3_2
import zd.w3_2

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds several unrelated behaviours; [kind] selects which one [a] performs and
 * what [target] and [payload] hold.
 */
class DispatchTask : ge.a_2, zd.y_2, w2_2, a1_2 {
    /**
     * Fixed at construction. a() tests it only against 13 and 16, so every other value, including
     * kinds built for unrelated methods, falls into the session-grouping branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on kind: for example a Context for kind 5, the handler map for kind 11,
     * or the field passed to kind 20.
     */
    @JvmField
    var target: Any? = null

    /**
     * The partner value to target. set uses it as its lock object, and encode uses it as its
     * generator list.
     */
    @JvmField
    var payload: Any? = null

    /**
     * The two generic constructors take the same three values in a different order and store them
     * unchanged, so the caller chooses kind explicitly.
     */
    constructor(payload: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 3 starts with a fresh root node in payload, which hitTestNodes grows and applyFilter
     * dispatches through.
     */
    constructor(rootCoordinates: k2.r_2) {
        kind = 3
        target = rootCoordinates
        payload = f2.l_2()
    }

    /**
     * Kind 22 serves resolveClass, which reads target as the source of package fragments.
     */
    constructor(target: v30.f_2) {
        kind = 22
        this.target = target
        payload = t30.h_2.a
    }

    /**
     * Only two descriptors are accepted. A platform IMessenger goes into target as a Messenger,
     * and the compat descriptor goes into payload through id.d_2, so exactly one of the two fields
     * is non-null afterwards. Any other descriptor, including null, is logged and rejected with
     * RemoteException.
     */
    constructor(binder: IBinder) {
        kind = 9
        val descriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger" == descriptor) {
            target = Messenger(binder)
            payload = null
        } else {
            if ("com.google.android.gms.iid.IMessengerCompat" != descriptor) {
                val text = descriptor.toString()
                Log.w(
                    "MessengerIpcClient",
                    if (text.length != 0) "Invalid interface descriptor: " + text
                    else "Invalid interface descriptor: "
                )
                throw RemoteException()
            }
            payload = id.d_2(binder)
            target = null
        }
    }

    /**
     * Kind 5 keeps the Context for unregister, and the receiver wrapper is built with this
     * instance so it can refer back to it.
     */
    constructor(context: Context, listener: s7.f_2) {
        kind = 5
        target = context
        payload = s7.v_2(this, listener)
    }

    constructor(target: SignupRepository, payload: EventDispatcher) {
        kind = 0
        this.target = target
        this.payload = payload
    }

    /**
     * Seeds the generator list with the polynomial of coefficients [1], which encode uses as the
     * degree 0 entry and extends on demand.
     */
    constructor(field: qi.a_2) {
        kind = 20
        target = field
        val generators = ArrayList<qi.b_2>()
        payload = generators
        generators.add(qi.b_2(field, intArrayOf(1)))
    }

    constructor(target: gj.j_2) {
        kind = 21
        this.target = target
    }

    /**
     * Kind 1 stores a set copied from target.a, so later changes to that list are not seen and
     * duplicates collapse. A null target gives an empty immutable set.
     */
    constructor(target: v.e_2?) {
        kind = 1
        this.target = target
        payload = if (target != null) HashSet(ArrayList(target.a)) else Collections.emptySet<Any>()
    }

    /**
     * Kinds 7, 8 and 11 get their own setup. Any other value gets the per-thread map used by get
     * and set, with a plain object in payload as the lock.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                target = AtomicReference<Any?>()
                payload = n0.a_2<Any?>()
            }
            8 -> {
            }
            11 -> {
                target = HashMap<String, zd.u_2>()
                payload = zd.v_2(3)
                // Order matters here: register overwrites earlier entries for the same function
                // name, so a later group wins any name clash. Names that no group claims fall
                // through to the v_2(3) fallback in evaluate.
                register(zd.t_2(0))
                register(zd.t_2(1))
                register(zd.v_2(0))
                register(zd.v_2(1))
                register(zd.v_2(2))
                register(zd.t_2(2))
                register(zd.t_2(3))
            }
            else -> {
                target = AtomicReference(m1.d_2.a)
                payload = Any()
            }
        }
    }

    /**
     * Kind 19 keeps a synchronized map in payload, so concurrent callers can share it.
     */
    constructor(target: yh.b_2) {
        kind = 19
        payload = Collections.synchronizedMap(HashMap<Any?, Any?>())
        this.target = target
    }

    override fun a(): Any? {
        return when (kind) {
            // Kind 13 looks up one string through the content resolver, backed by a process-wide
            // cache that is guarded by the p3_2 class lock.
            13 -> {
                val reader = target as w3_2
                val key = payload as String
                val contentResolver = reader.a.contentResolver
                var value: String? = null
                val version: Any?
                synchronized(p3_2::class.java) {
                    val cache = p3_2.e
                    // The first call creates the cache map and registers the o3_2 observer on the
                    // URI, descendants included. On later calls, if flag d was set since the
                    // previous call, every cache is cleared and a new version token is issued.
                    if (cache == null) {
                        p3_2.d.set(false)
                        p3_2.e = HashMap()
                        p3_2.j = Any()
                        contentResolver.registerContentObserver(p3_2.a, true, o3_2())
                    } else if (p3_2.d.getAndSet(false)) {
                        p3_2.e.clear()
                        p3_2.f.clear()
                        p3_2.g.clear()
                        p3_2.h.clear()
                        p3_2.i.clear()
                        p3_2.j = Any()
                    }
                    // The query below runs outside the lock, so this token lets the write-back
                    // detect a reset in the meantime. After such a reset the result is still
                    // returned but not cached.
                    version = p3_2.j
                    // A cached null counts as a hit, so a key known to be absent returns null
                    // without another query.
                    if (p3_2.e.containsKey(key)) {
                        val cached = p3_2.e[key]
                        if (cached != null) {
                            value = cached
                        }
                        return value
                    }
                }
                // The key is passed as the selection arguments. A null cursor returns null and
                // caches nothing, so the next call queries again.
                val cursor = contentResolver.query(p3_2.a, null, null, arrayOf(key), null)
                if (cursor != null) {
                    try {
                        // When there is no row, null is cached for the key. When there is a row,
                        // the value comes from column index 1.
                        if (!cursor.moveToFirst()) {
                            synchronized(p3_2::class.java) {
                                if (version === p3_2.j) {
                                    p3_2.e.put(key, null)
                                }
                            }
                        } else {
                            var stored: String? = cursor.getString(1)
                            if (stored != null && stored.equals(null)) {
                                stored = null
                            }
                            synchronized(p3_2::class.java) {
                                if (version === p3_2.j) {
                                    p3_2.e.put(key, stored)
                                }
                            }
                            if (stored != null) {
                                value = stored
                            }
                        }
                    } finally {
                        cursor.close()
                    }
                }
                value
            }
            16 -> {
                // Kind 16 applies one status bundle to the session map of store. It returns false
                // only when session_id is missing or 0, since getInt defaults to 0.
                val store = target as b1_2
                val bundle = payload as Bundle
                val sessionId = bundle.getInt("session_id")
                val handled: Boolean
                if (sessionId == 0) {
                    handled = false
                } else {
                    val sessions = store.e
                    if (sessions.containsKey(sessionId)) {
                        val session = store.b(sessionId)
                        val status = bundle.getInt(of.w0_2.y0("status", session.c.a))
                        val packState = session.c
                        val previousStatus = packState.d
                        // When b3.f_2.V judges the incoming status stale against the recorded one,
                        // the update is dropped and the current state is acted on again. Statuses
                        // 4, 5 and 6 each lead to a different j2_2 call, and any other status does
                        // nothing.
                        if (b3.f_2.V(previousStatus, status)) {
                            b1_2.g.a("Found stale update for session %s with status %d.", sessionId, previousStatus)
                            val state = session.c
                            val packName = state.a
                            val currentStatus = state.d
                            if (currentStatus == 4) {
                                (store.b.a() as j2_2).j(sessionId, packName)
                            } else if (currentStatus == 5) {
                                (store.b.a() as j2_2).l(sessionId)
                            } else if (currentStatus == 6) {
                                (store.b.a() as j2_2).n(Arrays.asList(packName))
                            }
                        } else {
                            packState.d = status
                            // Statuses 4, 5 and 6 hand the session to store.c. Any other status
                            // only marks, slice by slice, the chunks whose intent at the same
                            // index carries data, which assumes slice.d has at least as many
                            // entries as that intent list.
                            if (status == 5 || status == 6 || status == 4) {
                                store.c(u0.h_2(sessionId, store))
                                store.c.a(session.c.a)
                            } else {
                                for (slice in packState.f as List<z0_2>) {
                                    val intents = bundle.getParcelableArrayList<Intent>(
                                        of.w0_2.z0("chunk_intents", session.c.a, slice.a)
                                    )
                                    if (intents != null) {
                                        for (index in 0 until intents.size) {
                                            if (intents[index] != null && intents[index]?.data != null) {
                                                (slice.d[index] as of.v0_2).a = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // For an unknown session, the whole pack state is rebuilt from the
                        // per-pack and per-slice keys and stored, so the next bundle for this id
                        // takes the update branch above.
                        val packName = b1_2.d(bundle)
                        val version = bundle.getLong(of.w0_2.y0("pack_version", packName))
                        val versionTag = bundle.getString(of.w0_2.y0("pack_version_tag", packName), "")
                        val status = bundle.getInt(of.w0_2.y0("status", packName))
                        val totalBytes = bundle.getLong(of.w0_2.y0("total_bytes_to_download", packName))
                        val sliceIds = bundle.getStringArrayList(of.w0_2.y0("slice_ids", packName))
                        val slices = ArrayList<z0_2>()
                        // A missing slice_ids list yields a state with no slices.
                        for (sliceId in sliceIds ?: Collections.emptyList<String>()) {
                            var intents: List<Intent?>? = bundle.getParcelableArrayList<Intent>(
                                of.w0_2.z0("chunk_intents", packName, sliceId)
                            )
                            val chunks = ArrayList<of.v0_2>()
                            if (intents == null) {
                                intents = Collections.emptyList()
                            }
                            for (intent in intents) {
                                // Here a chunk is flagged true whenever its intent slot is
                                // non-null, whereas the update path above also requires the intent
                                // to carry data.
                                chunks.add(of.v0_2(intent != null))
                            }
                            val hash = bundle.getString(of.w0_2.z0("uncompressed_hash_sha256", packName, sliceId))
                            val size = bundle.getLong(of.w0_2.z0("uncompressed_size", packName, sliceId))
                            val patchFormat = bundle.getInt(of.w0_2.z0("patch_format", packName, sliceId), 0)
                            val slice: z0_2
                            // A non-zero patch_format takes precedence and forces compression
                            // format 0. Otherwise compression_format is read, defaulting to 0. For
                            // example, patch_format 2 builds z0_2(..., 0, 2).
                            if (patchFormat != 0) {
                                slice = z0_2(sliceId, hash, size, chunks, 0, patchFormat)
                            } else {
                                val compressionFormat =
                                    bundle.getInt(of.w0_2.z0("compression_format", packName, sliceId), 0)
                                slice = z0_2(sliceId, hash, size, chunks, compressionFormat, 0)
                            }
                            slices.add(slice)
                        }
                        val state = of.x0_2(packName, version, status, totalBytes, slices, versionTag)
                        val session = y0_2(sessionId, bundle.getInt("app_version_code"), state)
                        store.e.put(sessionId, session)
                    }
                    handled = true
                }
                handled
            }
            else -> {
                // Any other kind returns, for each pack name in payload, the session in store.e
                // with the largest a. With sessions 3 and 7 for the same pack, 7 is kept. Packs
                // with no session are absent from the result.
                val store = target as b1_2
                val packNames = payload as List<*>
                val latestSessions = HashMap<String, y0_2>()
                for (session in store.e.values as Collection<y0_2>) {
                    val packName = session.c.a
                    if (packNames.contains(packName)) {
                        val existing = latestSessions[packName]
                        if ((existing?.a ?: -1) < session.a) {
                            latestSessions[packName] = session
                        }
                    }
                }
                latestSessions
            }
        }
    }

    /**
     * The binding goes into the object returned by target.p(), and that object, not target, is
     * handed back.
     */
    override fun b(value: zd.o_2): b6.h_2 {
        val scope = (target as b6.h_2).p()
        scope.s(payload as String, value)
        return scope
    }

    /**
     * Walks pointerInputNodes from the root, reusing existing children that match each node and
     * tagging them with pointerId. At the first node with no match it stops searching and appends
     * new nodes for the rest of the path. For an existing path A→B, input A, B, C reuses A and B
     * and adds C under B, while input A, D, B adds a new D under A and a new B under D.
     */
    fun hitTestNodes(pointerId: Long, pointerInputNodes: k2.q_2) {
        var parent = payload as f2.l_2
        val count = pointerInputNodes.B
        var merging = true
        for (index in 0 until count) {
            val node = pointerInputNodes.x[index] as k1_2
            if (merging) {
                val children = parent.a
                val size = children.A
                var match: Any? = null
                if (size > 0) {
                    val content = children.x
                    var position = 0
                    do {
                        val candidate = content[position]
                        if ((candidate as f2.k_2).b == node) {
                            match = candidate
                            break
                        }
                        position++
                    } while (position < size)
                }
                val found = match as f2.k_2?
                if (found != null) {
                    found.h = true
                    // The contains check stops the same pointer id from being added twice when
                    // that pointer hits the node again.
                    if (!found.c.contains(f2.r_2(pointerId))) {
                        found.c.d(f2.r_2(pointerId))
                    }
                    parent = found
                    continue
                }
                // After one miss, later nodes are never matched, because their parent is newly
                // created and has no children.
                merging = false
            }
            val child = f2.k_2(node)
            child.c.d(f2.r_2(pointerId))
            parent.a.d(child)
            parent = child
        }
    }

    /**
     * Handles the response to an upload of the rows whose ids are in scion.U. U is taken and
     * cleared before either outcome, so a later upload starts from a fresh list.
     */
    override fun e(appId: String, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        val scion = payload as e6_2
        scion.c().h()
        scion.K()
        try {
            val body = response ?: ByteArray(0)
            val rowIds = scion.U
            md.j_2.g(rowIds)
            scion.U = null
            // Only status 200 or 204 with no Throwable counts as success. Any other status, or any
            // error, goes to the failure path below.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    scion.G.G.b(System.currentTimeMillis())
                    scion.G.H.b(0L)
                    scion.z()
                    scion.g().L.d(status, "Successful upload. Got network response. code, size", body.size)
                    val database = scion.A
                    e6_2.E(database)
                    // w() is called before the deletions, x() only after every row has been
                    // handled, and y() in finally whatever happens.
                    database.w()
                    try {
                        for (rowId in rowIds as ArrayList<Long>) {
                            try {
                                val queue = scion.A
                                e6_2.E(queue)
                                queue.h()
                                queue.i()
                                val db = queue.z()
                                val args = arrayOf(rowId.toString())
                                try {
                                    // Each rowid must delete exactly one row. Deleting none or
                                    // several throws, and the outer catch tolerates that only for
                                    // ids listed in scion.V, so any other failure ends the loop
                                    // before x().
                                    if (db.delete("queue", "rowid=?", args) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (ex: SQLiteException) {
                                    (queue.x as v3_2).g().D.c(ex, "Failed to delete a bundle in a queue table")
                                    throw ex
                                }
                            } catch (ex: SQLiteException) {
                                val retried = scion.V
                                if (retried == null || !retried.contains(rowId)) {
                                    throw ex
                                }
                            }
                        }
                        val committed = scion.A
                        e6_2.E(committed)
                        committed.x()
                    } finally {
                        val ended = scion.A
                        e6_2.E(ended)
                        ended.y()
                    }
                    scion.V = null
                    val network = scion.y
                    e6_2.E(network)
                    // When both network.l() and y() hold, f() is called at once. Otherwise W is
                    // reset to -1 before z().
                    if (network.l() && scion.y()) {
                        scion.f()
                    } else {
                        scion.W = -1L
                        scion.z()
                    }
                    scion.L = 0L
                    return
                } catch (ex: SQLiteException) {
                    scion.g().D.c(ex, "Database error while trying to delete uploaded bundles")
                    scion.L = SystemClock.elapsedRealtime()
                    scion.g().L.c(scion.L, "Disable upload, time")
                    return
                }
            }
            scion.g().L.d(status, "Network upload failed. Will retry later. code, error", error)
            scion.G.H.b(System.currentTimeMillis())
            // Statuses 503 and 429 also record the current time in G.F, in addition to the failure
            // time in G.H.
            if (status == 503 || status == 429) {
                scion.G.F.b(System.currentTimeMillis())
            }
            val queue = scion.A
            e6_2.E(queue)
            // On failure the same row ids are passed to queue.m.
            queue.m(rowIds)
            scion.z()
        } finally {
            scion.Q = false
            scion.A()
        }
    }

    /**
     * Returns false as soon as the first dispatch on payload returns false. Otherwise d(event) is
     * evaluated before changed is consulted, so it runs even when changed is already true.
     */
    fun applyFilter(event: f2.g, isInBounds: Boolean): Boolean {
        val dispatched = (payload as f2.l_2).a(event.c as Map<*, *>, target as i2.l_2, event, isInBounds)
        if (!dispatched) {
            return false
        }
        val changed = (payload as f2.l_2).e(event.c as Map<*, *>, target as i2.l_2, event, isInBounds)
        return (payload as f2.l_2).d(event) || changed
    }

    /** Writes the error correction codewords into the last [ecBytes] entries of [toEncode]. */
    fun encode(toEncode: IntArray, ecBytes: Int) {
        // Both counts must be positive. For example, an array of 10 with ecBytes 4 leaves 6 data
        // entries, while ecBytes 10 leaves none and is rejected.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = payload as MutableList<qi.b_2>
        // Generators are cached by degree in payload, and the missing degrees up to ecBytes are
        // built in order. Each one multiplies the previous generator by a two-term factor: 1 and
        // the field table entry at degree - 1 + f. With only degree 0 cached and ecBytes 3,
        // degrees 1, 2 and 3 are added, so generators[ecBytes] exists.
        if (ecBytes >= generators.size) {
            var last = generators[generators.size - 1]
            for (degree in generators.size..ecBytes) {
                val field = target as qi.a_2
                val factor = IntArray(2)
                factor[0] = 1
                factor[1] = field.a[degree - 1 + field.f]
                val next = qi.b_2(field, factor)
                if (last.a != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                if (!last.b() && !next.b()) {
                    val lastCoefficients = last.b
                    val lastLength = lastCoefficients.size
                    val nextCoefficients = next.b
                    val nextLength = nextCoefficients.size
                    val product = IntArray(lastLength + nextLength - 1)
                    for (i in 0 until lastLength) {
                        val coefficient = lastCoefficients[i]
                        for (j in 0 until nextLength) {
                            // Coefficient products are summed with xor. The result has lastLength
                            // + nextLength - 1 terms, one per power of the product.
                            product[i + j] = last.a.a(coefficient, nextCoefficients[j]) xor product[i + j]
                        }
                    }
                    last = qi.b_2(last.a, product)
                } else {
                    last = last.a.c
                }
                generators.add(last)
            }
        }
        val generator = generators[ecBytes]
        val infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        val field = target as qi.a_2
        // The data coefficients go through c(ecBytes, 1) and are then divided by the generator,
        // and only the remainder is written back.
        val info = qi.b_2(field, infoCoefficients).c(ecBytes, 1)
        if (info.a != generator.a) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.b()) {
            throw IllegalArgumentException("Divide by 0")
        }
        val infoField = info.a
        var quotient = infoField.c
        val generatorCoefficients = generator.b
        val generatorDegree = generatorCoefficients.size - 1
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        val inverseLeadingTerm = infoField.a[infoField.d - infoField.b[leadingTerm] - 1]
        var remainder = info
        // Long division. Each pass takes the remainder's leading coefficient times
        // inverseLeadingTerm, applies it to the generator shifted by the degree gap, and combines
        // the result into the remainder. This repeats until the remainder's degree drops below the
        // generator's or the remainder becomes zero.
        while (remainder.b.size - 1 >= generator.b.size - 1 && !remainder.b()) {
            val remainderCoefficients = remainder.b
            val degreeDifference = remainderCoefficients.size - 1 - (generator.b.size - 1)
            val remainderDegree = remainderCoefficients.size - 1
            val scale = info.a.a(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeadingTerm)
            val term = generator.c(degreeDifference, scale)
            val termField = info.a
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: qi.b_2
            if (scale == 0) {
                monomial = termField.c
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                monomial = qi.b_2(termField, monomialCoefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        val remainderCoefficients = remainder.b
        // A remainder shorter than ecBytes is padded with leading zeros. With ecBytes 4 and three
        // remainder coefficients, toEncode[dataBytes] becomes 0 and the three coefficients fill
        // the next slots.
        val numZero = ecBytes - remainderCoefficients.size
        for (i in 0 until numZero) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + numZero, remainderCoefficients.size)
    }

    /**
     * Reads the calling thread's entry without locking and returns null when the thread has none.
     * It relies on target holding the reference set up by the default branch of the Int
     * constructor.
     */
    fun get(): Any? {
        val threadMap = (target as AtomicReference<*>).get() as m1.c_2
        val index = threadMap.a(Thread.currentThread().id)
        return if (index >= 0) threadMap.c[index] else null
    }

    /**
     * A nested class is resolved through the descriptor of its outer class and that scope's
     * classifier lookup. A top-level class is looked up by name in the first package fragment for
     * its parent name. Null is returned when neither path yields a class descriptor.
     */
    fun resolveClass(classElement: z30.g): j30.e_2? {
        val fqName = classElement.d()
        if (fqName != null) {
            classElement.I()
        }
        val outerClass = classElement.s()
        if (outerClass != null) {
            val outerDescriptor = resolveClass(outerClass)
            val scope = outerDescriptor?.z0()
            val classifier = scope?.e(classElement.name, r30.c_2.FROM_JAVA_LOADER)
            return if (classifier is j30.e_2) classifier else null
        }
        // A top-level class without a fully qualified name cannot be located.
        if (fqName == null) {
            return null
        }
        val packageFragments = target as v30.f_2
        val parentName = fqName.e()
        val fragment = j20.y_2.U0(packageFragments.b(parentName))
        var result: j30.e_2? = null
        if (fragment != null) {
            val memberScope = fragment.H.d
            result = memberScope.v(classElement.name, classElement)
        }
        return result
    }

    /**
     * Returns the original task unless task.o() holds and its Bundle result contains
     * google.messenger. In that case the stored request bundle is sent again through rpc.b, and
     * that new task is returned.
     */
    override fun j(task: ge.i_2): Any? {
        val rpc = target as id.c_2
        val bundle = payload as Bundle
        var result = task
        if (task.o()) {
            val response = task.k() as Bundle?
            if (response != null && response.containsKey("google.messenger")) {
                result = rpc.b(bundle).q(Runnable::run, b3.f_2.E)
            }
        }
        return result
    }

    /**
     * Writes happen under the payload lock. An existing entry for this thread is overwritten in
     * place. Otherwise target is replaced with whatever threadMap.b returns for the new value.
     */
    fun set(value: Any?) {
        val threadId = Thread.currentThread().id
        synchronized(payload!!) {
            val threadMap = (target as AtomicReference<Any?>).get() as m1.c_2
            val index = threadMap.a(threadId)
            val stored: Boolean
            if (index < 0) {
                stored = false
            } else {
                threadMap.c[index] = value
                stored = true
            }
            if (!stored) {
                (target as AtomicReference<Any?>).set(threadMap.b(value, threadId))
                return
            }
        }
    }

    /**
     * Every function name in the group maps to the whole group, replacing any earlier mapping for
     * that name.
     */
    fun register(functions: zd.u_2) {
        for (function in functions.a as ArrayList<zd.z_2>) {
            val name = function.x.toString()
            (target as MutableMap<String, zd.u_2>).put(name, functions)
        }
    }

    /**
     * After b2.b_2.z(scope) is called, only zd.p_2 values are dispatched by name, to a registered
     * handler or else to the fallback in payload. All other values are returned unchanged.
     */
    fun evaluate(scope: b6.h_2, value: zd.o_2): zd.o_2 {
        b2.b_2.z(scope)
        if (value is zd.p_2) {
            val arguments = value.y
            val name = value.x
            val handlers = target as Map<*, *>
            val handler: zd.u_2 = if (handlers.containsKey(name)) handlers[name] as zd.u_2 else payload as zd.v_2
            return handler.a(name, scope, arguments)
        }
        return value
    }

    /**
     * Flag b prevents unregistering twice. When it is already clear, only a message is logged.
     */
    fun unregister() {
        val receiver = payload as s7.v_2
        val context = target as Context
        if (receiver.b) {
            context.unregisterReceiver(receiver.c.payload as s7.v_2)
            receiver.b = false
        } else {
            ae.i_2.f("BillingBroadcastManager", "Receiver is not registered.")
        }
    }

    /**
     * Valid only when target holds a List. Returns true when the list has at least one element.
     */
    fun hasItems(): Boolean = !(target as List<*>).isEmpty()
}
