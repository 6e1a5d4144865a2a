/*
 * Answers HTTP on loopback: handle takes the state lock, picks the first registered route whose
 * method matches and whose regex (each {} one path segment) matches the whole path, and refuses
 * routes not open without a known bearer token. It turns the result into a reply: Unit or null
 * gives an empty 200, a Failure its status and code, and other exceptions 400. Routes are
 * registered once in start, so order decides overlaps, and contacts/plgs wins over contacts/{}.
 * The websocket relay keeps signed-in peers per room, forwards each "send" to the room's others
 * and rebroadcasts the client count on open and close.
 */
package stubs.backend

import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.util.Base64
import stubs.backend.BackendState.Failure
import stubs.backend.BackendState.User

/**
 * Stand-in for the app's backend, for tests and local runs: a small HTTP server on loopback that
 * answers the REST API the app's Retrofit interfaces call (under `api/`), the file upload and
 * download URLs and the CDN (under `cdn/`), from the in-memory [BackendState], and relays the
 * signaling websocket (`ws?room=<conversation>`) between the clients of one room. Point the app at
 * it with the system property `telvero.backend` (or TELVERO_BACKEND) set to [baseUrl].
 * Start it with [start] in a test, or `main` (port argument, default 8080) for a run.
 */
class BackendStub private constructor(port: Int, mqtt: String?) {

    val state = BackendState()
    private val rooms = mutableMapOf<String, MutableSet<WebSocketPeer>>()
    private val notifier = mqtt?.takeIf { it.isNotBlank() }?.let { MqttNotifier(it) }

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val routes = mutableListOf<Route>()
    private val server = LoopbackServer(port, ::handle, ::relay)
    val baseUrl: String = "http://127.0.0.1:${server.port}/"

    /** One request as a handler sees it: the caller's session, path groups, query and JSON body. */
    class Request(val session: BackendState.Session?, val groups: List<String>, val query: Map<String, List<String>>, val raw: ByteArray, val body: Map<*, *>?, val contentType: String?) {
        fun q(name: String) = query[name]?.firstOrNull()
        fun qInt(name: String) = q(name)?.toIntOrNull()
        fun g(i: Int) = groups[i]
        fun gInt(i: Int) = groups[i].toIntOrNull() ?: throw Failure(404, "bad id")
        fun str(name: String) = body?.get(name) as? String
        fun int(name: String) = (body?.get(name) as? Number)?.toInt()
        fun ints(name: String) = (body?.get(name) as? List<*>)?.map { (it as Number).toInt() } ?: emptyList()
        fun bool(name: String) = body?.get(name) as? Boolean
        val auth: BackendState.Session get() = session ?: throw Failure(401, "unauthorized")
    }

    /** A reply: a JSON value, bytes, or nothing. */
    class Reply(val status: Int, val body: Any?, val bytes: ByteArray? = null, val type: String = "application/json", val location: String? = null)

    private class Route(val method: String, val path: Regex, val open: Boolean, val handle: (Request) -> Any?)

    private fun on(method: String, path: String, open: Boolean = false, handle: (Request) -> Any?) {
        routes += Route(method, Regex(path.replace("{}", "([^/]+)")), open, handle)
    }

    /** The magic codes created for [email], oldest first: what the email would have carried. */
    fun magicCodes(email: String): List<String> = synchronized(state.lock) {
        state.magicLinks.values.filter { it.email == email.trim().lowercase() }.map { it.id }
    }

    /** The code that links the dummy account [dummyId] to a family. */
    fun dummyCode(dummyId: Int): String? = synchronized(state.lock) { state.dummyCodes.entries.firstOrNull { it.value == dummyId }?.key }

    /** The second-parent invitations sent to [email], oldest first: what the email would have carried. */
    fun coParentInvitations(email: String): List<String> = synchronized(state.lock) {
        state.coParentInvitations.values.filter { it.email == email.trim().lowercase() }.map { it.id }
    }

    /** Serves [bytes] at [path] under the host (e.g. "cdn/assets/markups/fonts.json", "partner-apps/partner-apps.json"). */
    fun putStaticFile(path: String, bytes: ByteArray, type: String = "application/json") =
        synchronized(state.lock) { state.staticFiles[path.trimStart('/')] = bytes to type }

    /** Offers a reaction the app lists under a message. */
    fun addReactionOption(id: String, url: String?, position: Int) =
        synchronized(state.lock) { state.reactionOptions += mapOf("id" to id, "url" to url, "position" to position) }

    /** Offers an avatar that a new dummy account may pick. */
    fun addDummyAvatar(id: String, url: String) = synchronized(state.lock) { state.dummyAvatars += mapOf("id" to id, "url" to url) }

    /** Offers a GIF category (its search term as [id]) at [position] in the GIF picker. */
    fun addGifCategory(id: String, position: Int) = synchronized(state.lock) { state.gifCategories += mapOf("id" to id, "position" to position) }

    /** Sets the GIF provider's key that the backend hands to signed-in apps. */
    fun setTenorKey(key: String) = synchronized(state.lock) { state.tenorKey = key }

    /** Announces a companion's next publication in [interval] (as the app shows it) to its followers. Gives its id. */
    fun schedulePublication(companionId: String, interval: Int, bannerMessage: String?): String = synchronized(state.lock) {
        state.companion(companionId)
        state.id().toString().also {
            state.scheduledPublications += mapOf("companionID" to companionId, "interval" to interval, "publicationID" to it, "bannerMessage" to bannerMessage)
        }
    }

    /** Offers a coin pack of the store (its [sku] as the billing service names it). */
    fun addCurrencyItem(id: String, sku: String, name: String, amount: Int) =
        synchronized(state.lock) { state.currencyItems += mapOf("id" to id, "sku" to sku, "name" to name, "amount" to amount) }

    /** Offers a subscription plan of the store (its [sku] as the billing service names it). */
    fun addSubscriptionPlan(id: String, sku: String, description: String, tier: Int, duration: String) = synchronized(state.lock) {
        state.subscriptionPlans += mapOf("id" to id, "sku" to sku, "description" to description, "subscriptionTier" to tier, "duration" to duration)
    }

    /** Offers a sticker asset ([url] relative to the CDN, as the app's sticker list reads it). */
    fun addStickerAsset(id: String, url: String, category: String, position: Int, active: Boolean = true) = synchronized(state.lock) {
        state.stickerAssets += mapOf("id" to id, "url" to url, "category" to category, "active" to active, "type" to "sticker", "position" to position, "metadata" to "")
    }

    /** Adds a companion ([fields] as its conversation entry shows it: thumbnailUrl, headerColor, ...). */
    fun addCompanion(id: String, name: String, fields: Map<String, Any?> = emptyMap()) =
        synchronized(state.lock) { state.companions[id] = BackendState.CompanionAccount(id, name, fields) }

    /** Publishes to a companion's followers; [fields] as the app reads a publication (type, body, options...). Gives its id. */
    fun publish(companionId: String, fields: Map<String, Any?>): Int = synchronized(state.lock) {
        state.id().also { state.companion(companionId).publications += it to fields }
    }

    /** Adds coins to a wallet, as a store purchase would. */
    fun grantCoins(userId: Int, amount: Int) = synchronized(state.lock) { state.grant(userId, amount) }

    /** Offers a marketplace item: [type] as the purchase names it ("wallpaper", ...), [fields] as its list entry shows it. */
    fun addItem(type: String, itemClass: String, id: String, price: Int, fields: Map<String, Any?> = emptyMap()) =
        synchronized(state.lock) { state.items += BackendState.Item(id, type, itemClass, price, fields) }

    /** Sets a global-context value the app reads (e.g. "mqtt-enable", "video-call-enable"). */
    fun setGlobalContext(key: String, payload: String) = synchronized(state.lock) { state.globalContext[key] = payload }

    /** Drops every signaling connection at once, as a lost network would; the relay takes new ones as before. */
    fun dropSignaling() = synchronized(rooms) { rooms.values.flatten() }.forEach { it.drop() }

    fun stop() {
        server.stop()
        notifier?.stop()
    }

    /**
     * Tells the other members' devices about [m] over MQTT, when a broker is set: a call on their
     * call topic, any other message as a "newMessage" notice (a type the app's notification
     * handler acts on) on their message topic.
     */
    private fun announce(m: BackendState.Message) {
        val notifier = notifier ?: return
        val sender = state.user(m.userId)
        val others = state.conversations[m.conversationId]?.members.orEmpty().filter { it != m.userId }.mapNotNull { state.users[it] }
        for (device in others.flatMap { it.devices }) {
            if (m.type == "video_call") {
                notifier.publish("telvero/videocall/incoming/$device", json.toJson(mapOf("userID" to m.userId.toString(),
                    "conversationID" to m.conversationId.toString(), "messageID" to m.id.toString(), "metadata" to (m.metadata ?: ""))))
            } else {
                notifier.publish("telvero/message/incoming/$device", json.toJson(mapOf("conversationID" to m.conversationId.toString(),
                    "messageID" to m.id.toString(), "title" to sender.firstName, "body" to (m.body ?: ""), "type" to "newMessage")))
            }
        }
    }

    /** Relay: a client of a room, signed in by its base64 "Bearer <token>", gets what the room's other clients send. */
    private fun relay(call: LoopbackServer.HttpCall): WebSocketPeer.Listener? {
        val header = call.headers["authorization"] ?: return null
        val value = runCatching { String(Base64.getDecoder().decode(header)) }.getOrDefault(header)
        if (call.path.trimStart('/') != "ws" || synchronized(state.lock) { state.sessions[value.removePrefix("Bearer ").trim()] } == null) return null
        val room = query(call.query)["room"]?.firstOrNull() ?: return null
        fun count() = synchronized(rooms) { rooms[room].orEmpty().toList() }.let { peers ->
            peers.forEach { it.sendText(json.toJson(mapOf("clientCount" to peers.size.toString()))) }
        }
        return object : WebSocketPeer.Listener {
            override fun onOpen(peer: WebSocketPeer) {
                synchronized(rooms) { rooms.getOrPut(room) { mutableSetOf() } += peer }
                count()
            }

            override fun onText(peer: WebSocketPeer, text: String) {
                val message = runCatching { json.fromJson(text) as? Map<*, *> }.getOrNull()
                when (message?.get("cmd")) {
                    "send" -> synchronized(rooms) { rooms[room].orEmpty().filter { it !== peer } }
                        .forEach { it.sendText(json.toJson(mapOf("data" to message["data"]))) }
                    "room-client-count" -> peer.sendText(json.toJson(mapOf("clientCount" to synchronized(rooms) { rooms[room].orEmpty().size }.toString())))
                    else -> peer.sendText(json.toJson(mapOf("error" to "unknown command")))
                }
            }

            override fun onClose(peer: WebSocketPeer) {
                synchronized(rooms) { rooms[room]?.remove(peer) }
                count()
            }
        }
    }

    private fun handle(call: LoopbackServer.HttpCall): Reply {
        val reply = try {
            val path = call.path.trimStart('/')
            val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim()
            val raw = call.body
            val type = call.headers["content-type"]
            synchronized(state.lock) {
                val session = token?.let { state.sessions[it] }
                var found: Route? = null
                var groups: List<String> = emptyList()
                for (route in routes) {
                    if (route.method != call.method) continue
                    val match = route.path.matchEntire(path) ?: continue
                    found = route
                    groups = match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
                    break
                }
                val route = found ?: throw Failure(404, "no route ${call.method} /$path")
                if (!route.open && session == null) throw Failure(401, "unauthorized")
                val body = if (type?.contains("json") == true && raw.isNotEmpty()) json.fromJson(String(raw)) as? Map<*, *> else null
                when (val result = route.handle(Request(session, groups, query(call.query), raw, body, type))) {
                    is Reply -> result
                    Unit, null -> Reply(200, null)
                    else -> Reply(200, result)
                }
            }
        } catch (failure: Failure) {
            Reply(failure.status, mapOf("error" to mapOf("message" to failure.message, "code" to failure.code)))
        } catch (e: Exception) {
            Reply(400, mapOf("error" to mapOf("message" to e.toString())))
        }
        return if (reply.bytes != null) reply else Reply(reply.status, null, reply.body?.let { json.toJson(it).toByteArray() }, reply.type, reply.location)
    }

    private fun query(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        .groupBy({ it.first }, { it.second })

    // JSON shapes, by the app's model classes

    private fun file(id: Int?) = id?.let { state.files[it] }?.let {
        mapOf("id" to it.id, "duration" to it.duration, "width" to it.width, "height" to it.height, "levels" to it.levels, "type" to it.type, "userID" to it.userId)
    }

    private fun adult(u: User) = mapOf(
        "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "nickname" to u.nickname, "email" to u.email,
        "profilePicture" to file(u.pictureId), "isSolo" to state.family(u.familyId).none { it.role != "adult" },
        "isDeleted" to u.deleted, "showPresence" to u.showPresence, "showTyping" to u.showTyping, "createdAt" to u.createdAt,
        "hasClaimedJalriZo" to u.claimedWelcomeGift
    )

    private fun kid(u: User) = mapOf(
        "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "birthYear" to (u.birthYear ?: 0),
        "birthMonth" to u.birthMonth, "birthDay" to u.birthDay, "profilePicture" to file(u.pictureId), "isDeleted" to u.deleted,
        "canKidSendInvitation" to u.canKidSendInvitation, "canKidMakeVideoCall" to u.canKidMakeVideoCall,
        "canKidFollowPath" to u.canKidFollowPath, "isDummyAccount" to (u.role == "dummy"), "showPresence" to u.showPresence,
        "showTyping" to u.showTyping, "convertedAt" to u.convertedAt, "createdAt" to u.createdAt, "hasClaimedJalriZo" to u.claimedWelcomeGift
    )

    private fun member(u: User) = mapOf(
        "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "nickname" to u.nickname,
        "profilePicture" to file(u.pictureId), "email" to u.email, "role" to u.role
    )

    private fun participant(u: User, conversation: BackendState.Conversation?) = mapOf(
        "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "nickname" to u.nickname,
        "profilePicture" to file(u.pictureId), "status" to if (u.deleted) "deletedKeepingData" else "active",
        "hasLeft" to (conversation?.left?.contains(u.id) ?: false)
    )

    private fun conversation(c: BackendState.Conversation, viewer: User) = mapOf(
        "id" to c.id, "isUnread" to state.isUnread(c, viewer.id), "isOneOnOne" to c.oneOnOne, "haveLeft" to (viewer.id in c.left),
        "users" to c.members.mapNotNull { state.users[it] }.map { participant(it, c) }, "conversationName" to c.name,
        "wallpaper" to state.items.firstOrNull { it.type == "wallpaper" && it.id == c.wallpaperId }?.let { it.fields + ("id" to it.id) }
    )

    private fun score(s: Triple<Int, Int, Int>, at: String) = mapOf("id" to s.first, "userID" to s.second, "score" to s.third, "createdAt" to at, "updatedAt" to at)

    private fun game(g: BackendState.GameSession): Map<String, Any?> {
        val item = state.items.first { it.type == "game" && it.id == g.gameId }
        return mapOf("id" to g.id, "count" to g.scores.size, "gameID" to g.gameId, "createdAt" to g.createdAt, "updatedAt" to g.updatedAt,
            "gamescores" to g.scores.map { score(it, g.updatedAt) }, "game" to item.fields + mapOf("id" to item.id, "finalPrice" to item.price))
    }

    private fun message(m: BackendState.Message) = messageFields(m) +
        (state.gameSessions.values.firstOrNull { it.messageId == m.id }?.let { mapOf("attachment" to game(it)) } ?: emptyMap()) +
        sharedPublication(m)

    /** A shared publication's message carries the publication (its id as a string), as the app reads it. */
    private fun sharedPublication(m: BackendState.Message): Map<String, Any?> {
        val id = state.sharedPublications[m.id] ?: return emptyMap()
        val fields = state.companions.values.flatMap { it.publications }.firstOrNull { it.first == id }?.second ?: return emptyMap()
        return mapOf("attachment" to mapOf("type" to "text", "body" to null, "file" to null, "metadata" to null, "options" to null, "isShareable" to true,
            "unsupportedMessage" to null, "showNextPublicationIndicator" to null, "attachment" to null) + fields + mapOf("id" to id.toString()))
    }

    private fun messageFields(m: BackendState.Message) = mapOf(
        "id" to m.id, "conversationID" to m.conversationId, "createdAt" to m.createdAt, "status" to "active", "type" to m.type,
        "user" to state.users[m.userId]?.let { participant(it, state.conversations[m.conversationId]) }, "metadata" to m.metadata,
        "body" to m.body, "unsupportedMessage" to null, "sticker" to sentStickers[m.id], "file" to file(m.fileId),
        "posterFrameFile" to file(m.posterId), "reactions" to reactions(m.id)
    )

    // Sticker-pack stickers sent in messages (chat part): a message's sticker is the one of an
    // owned or listed pack's "stickers" field that the post named by stickerID.
    private val sentStickers = mutableMapOf<Int, Map<*, *>>()

    private fun packSticker(id: Int): Map<*, *> = state.items.filter { it.type == "sticker_pack" }
        .flatMap { (it.fields["stickers"] as? List<*>).orEmpty() }.filterIsInstance<Map<*, *>>()
        .firstOrNull { (it["id"] as? Number)?.toInt() == id } ?: throw Failure(400, "no sticker $id")

    private fun reactions(messageId: Int) = state.reactions[messageId].orEmpty().map { (userId, asset, at) ->
        mapOf("messageID" to messageId, "userID" to userId, "assetID" to asset,
            "assetURL" to state.reactionOptions.firstOrNull { it["id"] == asset }?.get("url"), "createdAt" to at)
    }

    private fun contact(owner: User, otherId: Int): Map<String, Any?> {
        val other = state.user(otherId)
        val family = state.family(owner.familyId)
        return mapOf(
            "id" to other.id, "firstName" to other.firstName, "lastName" to other.lastName,
            "nickname" to state.contactsOf(owner.id)[otherId], "contactCode" to null, "profilePicture" to file(other.pictureId),
            "connections" to family.map {
                mapOf("userID" to it.id, "nickname" to state.contactsOf(it.id)[otherId],
                    "status" to if (otherId in state.contactsOf(it.id)) "connected" else "notConnected")
            }
        )
    }

    private fun pending(u: User) = mapOf(
        "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "nickname" to u.nickname,
        "profilePicture" to file(u.pictureId), "role" to if (u.role == "adult") "adult" else "kid"
    )

    private fun invitation(i: BackendState.Invitation) = mapOf(
        "id" to i.id, "updatedAt" to i.updatedAt, "from" to i.from.map { pending(state.user(it)) }, "to" to i.to.map { pending(state.user(it)) }
    )

    private fun profile(u: User) = mapOf("userID" to u.id, "balance" to u.balance, "updatedAt" to u.balanceAt, "subscriptionTier" to 0, "subscriptionEndDate" to null)

    private fun request(r: BackendState.CurrencyRequest): Map<String, Any?> {
        val kid = state.user(r.requesterId)
        return mapOf(
            "id" to r.id, "amount" to r.amount, "description" to r.description, "requesterID" to kid.id, "requestedAt" to r.requestedAt,
            "expiresAt" to r.expiresAt, "kid" to mapOf("id" to kid.id, "firstName" to kid.firstName, "lastName" to kid.lastName,
                "nickName" to kid.nickname, "profilePicture" to file(kid.pictureId)),
            "linkedItem" to r.item?.let { item ->
                state.items.firstOrNull { it.id == item["id"] }?.let {
                    mapOf("name" to (it.fields["name"] ?: it.id), "thumbnailURL" to (it.fields["thumbnailURL"] ?: ""), "itemType" to it.type)
                }
            }
        )
    }

    private fun timestamps(r: BackendState.CurrencyRequest?) =
        mapOf("currencyRequestTimestamps" to r?.let { mapOf("requestedAt" to it.requestedAt, "expiresAt" to it.expiresAt) })

    private fun items(r: Request, type: String, key: String): Map<String, Any?> {
        val buyer = state.user(r.auth.userId)
        val list = state.items.filter { it.type == type && it.itemClass == r.q("class") }.map {
            it.fields + mapOf("id" to it.id, "finalPrice" to it.price, "itemState" to itemState(it, buyer))
        }
        return mapOf(key to list)
    }

    /** An item's state as the app reads it: purchased once bought, else free or paid by its price. */
    private fun itemState(item: BackendState.Item, u: BackendState.User) =
        if (item.id in u.owned) "purchased" else if (item.price == 0) "free" else "paid"

    private fun owned(r: Request, type: String, key: String): Map<String, Any?> {
        val u = state.user(r.auth.userId)
        return mapOf(key to state.items.filter { it.type == type && it.id in u.owned }
            .map { it.fields + mapOf("id" to it.id, "finalPrice" to it.price, "itemState" to "purchased") })
    }

    private fun coParent(i: BackendState.CoParentInvitation): Map<String, Any?> {
        val sender = state.user(i.senderId)
        return mapOf("id" to i.id, "firstName" to i.firstName, "status" to i.status,
            "sender" to mapOf("id" to sender.id, "firstName" to sender.firstName, "lastName" to sender.lastName, "profilePicture" to file(sender.pictureId)),
            "otherFamilyMembers" to state.family(sender.familyId).filter { it.id != sender.id }.map { member(it) })
    }

    private fun signedIn(u: User, key: String, shape: Map<String, Any?>) = mapOf("token" to state.newToken(u.id), key to shape)

    private fun childFrom(r: Request, u: User) {
        r.str("firstName")?.let { u.firstName = it }
        r.str("lastName")?.let { u.lastName = it }
        r.int("pin")?.let { u.pin = it }
        r.int("birthYear")?.let { u.birthYear = it }
        r.int("birthMonth")?.let { u.birthMonth = it }
        r.int("birthDay")?.let { u.birthDay = it }
        r.int("profilePictureFileID")?.let { u.pictureId = it }
        r.str("nickname")?.let { u.nickname = it }
    }

    private fun routes() {
        val api = "api/v1/"
        // accounts, magic links, tokens, PINs
        on("POST", api + "magic-links", open = true) { r ->
            state.createMagicLink(r.str("email") ?: throw Failure(400, "email"), r.str("type") ?: "sign-in"); Unit
        }
        on("GET", api + "magic-links/{}", open = true) { r ->
            // Codes are read without regard to case, as the app's code fields upper-case them.
            val link = state.magicLinks[r.g(0).lowercase()] ?: throw Failure(404, "no magic link")
            mapOf("email" to link.email, "type" to link.type, "status" to link.status)
        }
        on("POST", api + "adults", open = true) { r ->
            val invitation = r.str("veldeLixInvitationID")?.let { state.coParentInvitations[it] ?: throw Failure(404, "no invitation") }
            if (invitation != null && invitation.status != "active") throw Failure(409, "invitation is ${invitation.status}")
            val email = invitation?.email ?: state.useMagicLink(r.str("magicLinkID"), "sign-up").email
            if (state.adultByEmail(email) != null) throw Failure(409, "email taken")
            val u = state.newUser("adult", invitation?.let { state.user(it.senderId).familyId })
            invitation?.status = "used"
            u.email = email
            childFrom(r, u)
            signedIn(u, "adult", adult(u))
        }
        on("GET", api + "adults/current") { r -> adult(state.user(r.auth.userId)) }
        on("PUT", api + "adults/current") { r ->
            val u = state.user(r.auth.userId)
            r.str("firstName")?.let { u.firstName = it }
            r.str("lastName")?.let { u.lastName = it }
            r.str("nickname")?.let { u.nickname = it }
            r.int("pin")?.let { u.pin = it }
            r.int("profilePictureFileID")?.let { u.pictureId = it }
            r.str("magicLinkID")?.let { id -> u.email = state.useMagicLink(id, "email-address-change").email }
            adult(u)
        }
        on("DELETE", api + "adults/current") { r ->
            val u = state.user(r.auth.userId)
            state.checkPin(u, r.int("pin"))
            u.deleted = true; Unit
        }
        on("POST", api + "kids") { r ->
            val parent = state.user(r.auth.userId)
            if (parent.role != "adult") throw Failure(403, "adults only")
            if (r.bool("sendConsentEmail") == true) parent.email?.let { state.createMagicLink(it, "email-consent") }
            // The grown-up's nickname that the kid uses is kept as the grown-up's (the family lists it).
            r.str("adultNickname")?.takeIf { it.isNotEmpty() }?.let { parent.nickname = it }
            state.newUser("kid", parent.familyId).also { childFrom(r, it) }.let { kid(it) }
        }
        on("GET", api + "kids/current") { r -> kid(state.user(r.auth.userId)) }
        on("PUT", api + "kids/current") { r -> state.user(r.auth.userId).also { childFrom(r, it) }.let { kid(it) } }
        on("GET", api + "kids/{}") { r -> kid(state.actor(r.auth, r.gInt(0))) }
        on("PUT", api + "kids/{}") { r -> state.actor(r.auth, r.gInt(0)).also { childFrom(r, it) }.let { kid(it) } }
        on("DELETE", api + "kids/{}") { r -> state.actor(r.auth, r.gInt(0)).deleted = true; Unit }
        on("GET", api + "family") { r ->
            val caller = state.user(r.auth.userId)
            val members = state.family(caller.familyId).filter { r.q("filterCoParents") != "true" || it.role != "adult" || it.id == caller.id }
            mapOf("users" to members.map { member(it) })
        }
        on("POST", api + "family-tokens") { r ->
            val caller = state.user(r.auth.userId)
            val members = state.family(caller.familyId).filter { r.q("filterCoParents") != "true" || it.role != "adult" || it.id == caller.id }
            mapOf("token" to state.newToken(caller.id, family = true), "users" to members.map { member(it) })
        }
        on("POST", api + "adult-tokens", open = true) { r ->
            val u = if (r.str("magicLinkID") != null) {
                val link = state.useMagicLink(r.str("magicLinkID"), "sign-in", r.str("email"))
                state.adultByEmail(link.email) ?: throw Failure(404, "no account for ${link.email}")
            } else {
                state.user(r.int("id") ?: throw Failure(400, "id")).also { state.checkPin(it, r.int("pin")) }
            }
            r.str("deviceToken")?.let { u.devices += it }
            signedIn(u, "adult", adult(u))
        }
        on("POST", api + "kid-tokens", open = true) { r ->
            val u = state.user(r.int("id") ?: throw Failure(400, "id"))
            if (u.role == "adult") throw Failure(400, "not a kid")
            state.checkPin(u, r.int("pin"))
            signedIn(u, "kid", kid(u))
        }
        on("POST", api + "pin-resets", open = true) { r ->
            val link = state.useMagicLink(r.str("magicLinkID"), "pin-recovery")
            val u = state.adultByEmail(link.email) ?: throw Failure(404, "no account")
            u.pin = r.int("pin")
            signedIn(u, "adult", adult(u))
        }
        on("POST", api + "email-consent/{}", open = true) { r -> state.useMagicLink(r.g(0), "email-consent"); Unit }
        on("POST", api + "devices") { r -> state.user(r.auth.userId).devices += r.str("token") ?: ""; Unit }
        on("DELETE", api + "devices/{}") { r -> state.user(r.auth.userId).devices -= r.g(0); Unit }
        on("POST", api + "dummies", open = true) { _ ->
            val u = state.newUser("dummy", null)
            state.dummyCodes[state.createMagicLink("dummy-${u.id}@local", "dummy").id] = u.id
            mapOf("dummy" to kid(u), "token" to state.newToken(u.id))
        }
        on("GET", api + "dummy/{}/validate", open = true) { r ->
            state.dummy(r.g(0)); mapOf("isValid" to true)
        }
        on("PUT", api + "dummy/{}/link") { r ->
            val parent = state.user(r.auth.userId)
            val u = state.dummy(r.g(0))
            childFrom(r, u)
            r.str("adultNickname")?.takeIf { it.isNotEmpty() }?.let { parent.nickname = it }
            u.role = "kid"; u.familyId = parent.familyId; u.convertedAt = BackendState.now()
            kid(u)
        }
        on("PUT", api + "dummy/{}/merge/kid/{}") { r ->
            val target = state.actor(r.auth, r.gInt(1))
            val dummy = state.dummy(r.g(0))
            state.conversations.values.forEach { c -> c.members.replaceAll { if (it == dummy.id) target.id else it } }
            state.messages.values.filter { it.userId == dummy.id }.forEach { it.userId = target.id }
            state.contactsOf(dummy.id).keys.forEach { state.connect(target.id, it) }
            dummy.deleted = true
            kid(target)
        }
        // second parents
        on("POST", api + "co-parent-invitations") { r ->
            val sender = state.user(r.auth.userId)
            if (sender.role != "adult") throw Failure(403, "adults only")
            val invitation = BackendState.CoParentInvitation(java.util.UUID.randomUUID().toString(),
                (r.str("email") ?: throw Failure(400, "email")).trim().lowercase(), r.str("firstName") ?: "", sender.id)
            state.coParentInvitations[invitation.id] = invitation; Unit
        }
        on("GET", api + "co-parent-invitations") { r ->
            val family = state.family(state.user(r.auth.userId).familyId).map { it.id }
            mapOf("invitations" to state.coParentInvitations.values.filter { it.status == "active" && it.senderId in family }
                .map { mapOf("firstName" to it.firstName) })
        }
        on("GET", api + "co-parent-invitations/received") { r ->
            val email = state.user(r.auth.userId).email
            state.coParentInvitations.values.filter { it.status == "active" && it.email == email }.map { coParent(it) }
        }
        on("GET", api + "co-parent-invitations/{}", open = true) { r ->
            coParent(state.coParentInvitations[r.g(0)] ?: throw Failure(404, "no invitation"))
        }
        on("POST", api + "co-parent-invitations/{}/accept") { r ->
            val u = state.user(r.auth.userId)
            val invitation = state.coParentInvitations[r.g(0)]?.takeIf { it.email == u.email } ?: throw Failure(404, "no invitation")
            if (invitation.status != "active") throw Failure(409, "invitation is ${invitation.status}")
            invitation.status = "used"
            u.familyId = state.user(invitation.senderId).familyId
            r.str("nickname")?.let { u.nickname = it }; Unit
        }
        on("POST", api + "co-parent-invitations/{}/decline") { r ->
            val u = state.user(r.auth.userId)
            (state.coParentInvitations[r.g(0)]?.takeIf { it.email == u.email } ?: throw Failure(404, "no invitation")).status = "declined"; Unit
        }
        // conversations and messages
        on("GET", "api/v3/conversations") { r ->
            val u = state.actor(r.auth, r.qInt("userID"))
            state.conversations.values.filter { u.id in it.members }.map { conversation(it, u) }
        }
        on("POST", api + "conversations") { r ->
            val u = state.user(r.auth.userId)
            conversation(state.createConversation(u, r.ints("userIDs"), r.str("conversationName")), u)
        }
        on("GET", api + "conversations/{}") { r ->
            val u = state.actor(r.auth, r.qInt("userID"))
            conversation(state.conversationOf(u, r.gInt(0)), u)
        }
        on("POST", api + "conversations/{}/read") { r ->
            val u = state.user(r.auth.userId)
            val c = state.conversationOf(u, r.gInt(0))
            c.lastRead[u.id] = state.messages.values.filter { it.conversationId == c.id }.maxOfOrNull { it.id } ?: 0; Unit
        }
        on("PUT", api + "conversations/{}/conversation-name") { r ->
            state.conversationOf(state.user(r.auth.userId), r.gInt(0)).name = r.str("conversationName"); Unit
        }
        on("POST", api + "conversations/{}/leave") { r ->
            val u = state.user(r.auth.userId)
            state.conversationOf(u, r.gInt(0)).left += u.id; Unit
        }
        on("DELETE", api + "conversations/{}") { r ->
            val c = state.conversationOf(state.user(r.auth.userId), r.gInt(0))
            state.conversations.remove(c.id)
            state.messages.values.removeIf { it.conversationId == c.id }; Unit
        }
        on("GET", api + "conversations/{}/messages") { r ->
            val u = state.user(r.auth.userId)
            val c = state.conversationOf(u, r.gInt(0))
            val before = r.qInt("before")
            val after = r.qInt("after")
            val all = state.messages.values.filter { it.conversationId == c.id && (before == null || it.id < before) && (after == null || it.id > after) }
                .sortedByDescending { it.id }
            mapOf("isLastPage" to (all.size <= PAGE), "messages" to all.take(PAGE).map { message(it) })
        }
        on("POST", api + "messages") { r ->
            val u = state.user(r.auth.userId)
            val sticker = r.int("stickerID")?.let { packSticker(it) }
            val m = state.sendMessage(u, r.int("conversationID") ?: throw Failure(400, "conversationID"), r.str("type") ?: "text",
                r.str("text"), r.int("fileID"), r.int("posterFrameFileID"), r.str("metadata"))
            sticker?.let { sentStickers[m.id] = it }
            r.int("userPublicationID")?.let { state.sharedPublications[m.id] = it }
            announce(m)
            message(m)
        }
        on("POST", api + "video-call/{}") { r ->
            val u = state.user(r.auth.userId)
            // A kid whose parent took video calls away is refused, as the backend refuses it.
            if (u.role == "kid" && !u.canKidMakeVideoCall) throw Failure(403, "video calls revoked", "errKidVideoCallPermissionRevoked")
            val m = state.sendMessage(u, r.gInt(0), "video_call", null, null, null, json.toJson(r.body.orEmpty() + ("callType" to r.q("callType"))))
            announce(m)
            message(m)
        }
        on("POST", api + "conversations/{}/gamesessions") { r ->
            val u = state.user(r.auth.userId)
            val g = state.startGame(u, r.gInt(0), r.str("gameID") ?: throw Failure(400, "gameID"), r.int("score") ?: 0)
            state.messages[g.messageId]?.let { announce(it) }
            game(g)
        }
        on("POST", api + "gamesessions/{}/gamescores") { r ->
            score(state.addScore(state.user(r.auth.userId), r.gInt(0), r.int("score") ?: 0), BackendState.now())
        }
        on("PUT", api + "message-metadata/{}") { r ->
            val m = state.messages[r.gInt(0)] ?: throw Failure(404, "no message")
            state.conversationOf(state.user(r.auth.userId), m.conversationId)
            m.metadata = json.toJson(r.body.orEmpty())
            message(m)
        }
        on("GET", api + "reactions") { _ -> state.reactionOptions.sortedBy { it["position"] as Int } }
        on("POST", api + "reaction/{}") { r ->
            val m = state.messages[r.gInt(0)] ?: throw Failure(404, "no message")
            state.conversationOf(state.user(r.auth.userId), m.conversationId)
            state.react(r.auth.userId, m.id, r.q("assetID") ?: throw Failure(400, "assetID"))
            reactions(m.id)
        }
        on("GET", api + "contacts/plgs") { r ->
            val u = state.user(r.auth.userId)
            mapOf("PLGs" to state.family(u.familyId).filter { it.role == "adult" }.map {
                mapOf("id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "nickname" to it.nickname, "profilePicture" to file(it.pictureId))
            })
        }
        on("PUT", api + "video-call-notification/{}") { r ->
            state.messages[r.gInt(0)] ?: throw Failure(404, "no message"); Unit
        }
        on("PUT", api + "conversations/{}/wallpaper/{}") { r ->
            val u = state.user(r.auth.userId)
            if (state.items.none { it.type == "wallpaper" && it.id == r.g(1) && (it.id in u.owned || it.price == 0) }) throw Failure(403, "wallpaper not owned")
            state.conversationOf(u, r.gInt(0)).wallpaperId = r.g(1); Unit
        }
        on("PUT", api + "conversations/{}/default-wallpaper") { r -> state.conversationOf(state.user(r.auth.userId), r.gInt(0)).wallpaperId = null; Unit }
        on("POST", api + "message-reports") { r ->
            state.reports += "message" to r.body; Unit
        }
        on("POST", api + "user-reports") { r -> state.reports += "user" to r.body; Unit }
        on("POST", api + "support-requests") { r -> state.reports += "support" to r.body; Unit }
        on("POST", api + "user-call-rating/{}") { r ->
            state.messages[r.gInt(0)] ?: throw Failure(404, "no message")
            state.reports += "call-rating" to r.body; Unit
        }
        // files: create, upload (PUT to the upload URL), download by id
        on("POST", api + "files") { r ->
            val f = BackendState.StoredFile(state.id(), r.auth.userId, r.str("type") ?: "photo", r.int("width"), r.int("height"),
                r.int("duration"), r.ints("levels").ifEmpty { null })
            state.files[f.id] = f
            mapOf("fileID" to f.id, "uploadURL" to baseUrl + "cdn/uploads/" + f.id)
        }
        on("PUT", "cdn/uploads/{}", open = true) { r ->
            val f = state.files[r.gInt(0)] ?: throw Failure(404, "no file")
            f.bytes = r.raw
            f.contentType = r.contentType ?: f.contentType; Unit
        }
        val download: (Request) -> Any? = { r ->
            val f = state.files[r.gInt(0)]?.takeIf { it.bytes != null } ?: throw Failure(404, "no file")
            Reply(200, null, f.bytes, f.contentType)
        }
        // A file by id answers as the API does: 302 to the file's address on the CDN, which serves it.
        on("GET", api + "files/{}", open = true) { r ->
            state.files[r.gInt(0)]?.takeIf { it.bytes != null } ?: throw Failure(404, "no file")
            Reply(302, null, ByteArray(0), location = baseUrl + "cdn/files/" + r.gInt(0))
        }
        on("GET", "cdn/files/{}", open = true, handle = download)
        on("GET", api + "files/{}/.*", open = true, handle = download)
        // contacts and invitations
        // The family's contacts: the connections of all its members, grown-ups and kids, which
        // may include members of the family itself (the other-family screen filters those out).
        on("GET", api + "contacts/family") { r ->
            val u = state.user(r.auth.userId)
            state.family(u.familyId).flatMap { state.contactsOf(it.id).keys }.distinct()
                .filter { it != u.id && state.users[it]?.deleted == false }.map { contact(u, it) }
        }
        on("GET", api + "contacts") { r ->
            val u = state.user(r.auth.userId)
            state.contactsOf(u.id).keys.filter { state.users[it]?.deleted == false }.map { contact(u, it) }
        }
        on("GET", api + "contacts/{}") { r ->
            val u = state.actor(r.auth, r.qInt("userID"))
            // A kid's own family (the grown-up who opens its profile) counts as its contacts.
            if (r.gInt(0) !in state.contactsOf(u.id) && state.user(r.gInt(0)).familyId != u.familyId) throw Failure(404, "not a contact")
            contact(u, r.gInt(0))
        }
        on("PUT", api + "contacts/{}") { r ->
            val u = state.actor(r.auth, r.qInt("userID"))
            if (r.gInt(0) !in state.contactsOf(u.id)) throw Failure(404, "not a contact")
            state.contactsOf(u.id)[r.gInt(0)] = r.str("nickname")
            contact(u, r.gInt(0))
        }
        on("DELETE", api + "contacts/{}") { r ->
            val u = state.actor(r.auth, r.qInt("userID"))
            state.contactsOf(u.id).remove(r.gInt(0))
            state.contactsOf(r.gInt(0)).remove(u.id); Unit
        }
        on("GET", api + "mutual-contacts") { r ->
            val family = state.family(state.user(r.auth.userId).familyId).map { it.id }
            val listed = family.flatMap { state.contactsOf(it).keys }.distinct().filter { it !in family }
            listed.map { id ->
                val other = state.user(id)
                // The listed contacts this one is connected to (a contact, or one of its family):
                // the group screen lets two contacts share a group only when they are.
                val mutual = listed.filter { it != id && (it in state.contactsOf(id) || state.user(it).familyId == other.familyId) }
                mapOf("id" to id, "firstName" to other.firstName, "lastName" to other.lastName, "nickname" to other.nickname,
                    "profilePicture" to file(other.pictureId), "mutualContactIDs" to mutual)
            }
        }
        on("POST", api + "contact-codes") { r ->
            val u = state.user(r.auth.userId)
            val ids = r.ints("userIDs").ifEmpty { listOf(u.id) }
            ids.forEach { state.actor(r.auth, it) }
            val code = java.util.UUID.randomUUID().toString().take(8)
            state.contactCodes[code] = ids
            // A dummy's own contact code is the key it shows for unlocking: the dummy routes take it.
            ids.singleOrNull()?.takeIf { state.user(it).role == "dummy" }?.let { state.dummyCodes[code] = it }
            mapOf("id" to code, "url" to baseUrl + "invite/" + code, "userIDs" to ids)
        }
        on("GET", api + "contact-codes/{}") { r ->
            (state.contactCodes[r.g(0)] ?: throw Failure(404, "no contact code")).map { pending(state.user(it)) }
        }
        on("POST", api + "contact-invitations") { r ->
            val from = r.ints("from").ifEmpty { listOf(r.auth.userId) }
            from.forEach { state.actor(r.auth, it) }
            val to = state.contactCodes[r.str("to")] ?: throw Failure(404, "no contact code")
            val invitation = BackendState.Invitation(java.util.UUID.randomUUID().toString(), from, to)
            state.invitations[invitation.id] = invitation; Unit
        }
        on("GET", api + "contact-invitations") { r ->
            val u = state.user(r.auth.userId)
            mapOf("invitations" to state.invitations.values.filter { it.status == "pending" && u.id in it.to }.map { invitation(it) })
        }
        on("GET", api + "contact-invitations/for-approval") { r ->
            val u = state.user(r.auth.userId)
            val kids = state.family(u.familyId).filter { it.role != "adult" }.map { it.id }
            mapOf("invitations" to state.invitations.values.filter { it.status == "pending" && it.to.any { id -> id in kids } }.map { invitation(it) })
        }
        on("POST", api + "contact-invitations/{}/accept") { r -> state.acceptInvitation(r.g(0), state.user(r.auth.userId)) }
        on("POST", api + "contact-invitations/{}/decline") { r -> state.declineInvitation(r.g(0), state.user(r.auth.userId)) }
        on("POST", api + "contact-invitations/{}/for-approval/accept") { r -> state.acceptInvitation(r.g(0), state.user(r.auth.userId)) }
        on("POST", api + "contact-invitations/{}/for-approval/decline") { r -> state.declineInvitation(r.g(0), state.user(r.auth.userId)) }
        // kid permissions and indicators
        val flag: (Request, (User, Boolean) -> Unit) -> Any? = { r, set ->
            val u = state.actor(r.auth, r.gInt(0))
            r.body?.values?.firstOrNull { it is Boolean }?.let { set(u, it as Boolean) }; Unit
        }
        on("PATCH", api + "users/{}/presence-indicator") { r -> flag(r) { u, v -> u.showPresence = v } }
        on("PATCH", api + "users/{}/typing-indicator") { r -> flag(r) { u, v -> u.showTyping = v } }
        on("PUT", api + "users/{}/kid-invitation-permission") { r -> flag(r) { u, v -> u.canKidSendInvitation = v } }
        on("PUT", api + "users/{}/kid-follow-path-permission") { r -> flag(r) { u, v -> u.canKidFollowPath = v } }
        on("PUT", api + "users/{}/kid-make-video-call-permission") { r -> flag(r) { u, v -> u.canKidMakeVideoCall = v } }
        // wallet
        on("GET", api + "currency/profile") { r -> profile(state.user(r.auth.userId)) }
        on("GET", api + "currency/profile/family") { r ->
            mapOf("currencyProfiles" to state.family(state.user(r.auth.userId).familyId).map { profile(it) })
        }
        on("GET", api + "currency/profile/{}") { r -> profile(state.actor(r.auth, r.gInt(0))) }
        on("POST", api + "revenue-cat/refresh-currency-profile") { r -> profile(state.user(r.auth.userId)) }
        on("POST", api + "currency/transfer") { r -> state.transfer(state.user(r.auth.userId), r.ints("targets"), r.int("amount") ?: 0) }
        on("GET", api + "currency/transfer/history/{}") { r ->
            val u = state.actor(r.auth, r.gInt(0))
            mapOf("currencyTransactions" to state.transfers.filter { it.to == u.id }.map { mapOf("id" to it.id, "amount" to it.amount, "sentAt" to it.sentAt) })
        }
        on("POST", api + "currency/requests") { r ->
            val u = state.user(r.auth.userId)
            val req = BackendState.CurrencyRequest(state.id(), u.id, r.int("amount") ?: 0, r.str("description"), r.body?.get("marketplaceItem") as? Map<*, *>)
            state.requests[req.id] = req
            timestamps(req)
        }
        on("GET", api + "currency/requests") { r ->
            val u = state.user(r.auth.userId)
            val who = r.qInt("userID")?.let { listOf(state.actor(r.auth, it).id) } ?: state.family(u.familyId).map { it.id }
            mapOf("requests" to state.requests.values.filter { it.status == "pending" && it.requesterId in who }.map { request(it) })
        }
        on("GET", api + "currency/request/timestamps") { r ->
            timestamps(state.requests.values.lastOrNull {
                it.requesterId == r.auth.userId && it.status == "pending" && it.item?.get("id") == r.q("id")
            })
        }
        on("PUT", api + "currency/request/{}/approve") { r ->
            val u = state.user(r.auth.userId)
            state.approveRequest(u, r.gInt(0), r.qInt("amount") ?: state.requests[r.gInt(0)]?.amount ?: 0)
            profile(u)
        }
        on("PUT", api + "currency/request/{}/dismiss") { r ->
            (state.requests[r.gInt(0)] ?: throw Failure(404, "no request")).status = "dismissed"; Unit
        }
        on("GET", api + "notifications") { r ->
            mapOf("notifications" to state.notifications.filter { it.receiver == r.auth.userId && it.type == r.q("type") && !it.seen }.map {
                mapOf("id" to it.id, "type" to it.type, "payload" to it.payload, "receiver_id" to it.receiver, "sender_id" to it.sender,
                    "has_seen_by_user" to it.seen, "created_at" to it.createdAt, "updated_at" to it.createdAt)
            })
        }
        on("PUT", api + "notifications/{}/read") { r ->
            (state.notifications.firstOrNull { it.id == r.gInt(0) && it.receiver == r.auth.userId } ?: throw Failure(404, "no notification")).seen = true; Unit
        }
        on("GET", api + "currency/items") { _ -> mapOf("currencyItems" to state.currencyItems.toList()) }
        on("GET", api + "subscription/plans") { _ -> mapOf("subscriptionPlans" to state.subscriptionPlans.toList()) }
        on("GET", api + "assets") { r -> state.user(r.auth.userId); state.stickerAssets.sortedBy { it["position"] as Int } }
        on("GET", api + "subscription/info") { r ->
            state.subscriptionInfo[state.user(r.auth.userId).id] ?: mapOf("tier" to 0, "endDate" to null, "price" to null, "currencyCode" to null, "householdCount" to 0, "platform" to null,
                "isOriginalSubscriber" to false, "duration" to null, "subscriptionStatus" to "default", "subscriptionSku" to null)
        }
        // marketplace
        for ((path, type, key) in listOf(Triple("wallpapers", "wallpaper", "wallpapers"), Triple("sticker-packs", "sticker_pack", "stickerPacks"),
                Triple("companions", "companion", "companions"), Triple("face-filters", "face_filter", "garraNo"), Triple("games", "game", "games"))) {
            on("GET", api + "marketplace/$path/user") { r -> owned(r, type, key) }
        }
        on("GET", api + "sticker-packs/user") { r -> owned(r, "sticker_pack", "stickerPacks") }
        on("GET", api + "sticker-packs/{}") { r ->
            val u = state.user(r.auth.userId)
            val item = state.items.firstOrNull { it.type == "sticker_pack" && it.id == r.g(0) } ?: throw Failure(404, "no sticker pack")
            mapOf("stickerPack" to item.fields + mapOf("id" to (item.id.toIntOrNull() ?: item.id), "finalPrice" to item.price,
                "itemState" to itemState(item, u)))
        }
        on("GET", api + "marketplace/price") { r ->
            val u = state.actor(r.auth, r.qInt("userId"))
            val item = state.items.firstOrNull { it.id == r.q("itemId") && it.type == r.q("itemType") } ?: throw Failure(404, "no item")
            mapOf("price" to item.price, "balance" to u.balance)
        }
        on("GET", api + "promotion/welcome-gift") { r ->
            state.user(r.auth.userId)
            val gifts = state.items.filter { it.itemClass == "welcome-gift" }
            fun of(type: String) = gifts.filter { it.type == type }.map { it.fields + mapOf("id" to it.id, "finalPrice" to 0) }
            mapOf("quota" to state.welcomeGiftQuota, "stickerPacks" to of("sticker_pack"), "games" to of("game"),
                "garraNo" to of("face_filter"), "wallpapers" to of("wallpaper"))
        }
        on("POST", api + "promotion/welcome-gift") { r ->
            val ids = listOf("stickerPackIDs", "wallpaperIDs", "faceFilterIDs", "gameIDs")
                .flatMap { key -> (r.body?.get(key) as? List<*>).orEmpty().map { if (it is Number) it.toInt().toString() else it.toString() } }
            state.claimWelcomeGift(state.user(r.auth.userId), ids)
        }
        on("GET", api + "marketplace/wallpapers") { r -> items(r, "wallpaper", "wallpapers") }
        on("GET", api + "marketplace/sticker-packs") { r -> items(r, "sticker_pack", "stickerPacks") }
        on("GET", api + "marketplace/companions") { r -> items(r, "companion", "companions") }
        on("GET", api + "marketplace/face-filters") { r -> items(r, "face_filter", "garraNo") }
        on("GET", api + "marketplace/games") { r -> items(r, "game", "games") }
        on("POST", api + "marketplace/purchase") { r ->
            val u = state.purchase(state.user(r.auth.userId), r.str("id") ?: "", r.str("type") ?: "")
            // A bought companion is followed at once.
            if (r.str("type") == "companion") u.following += r.str("id") ?: ""
            mapOf("balance" to u.balance)
        }
        // companions and publications
        on("GET", api + "companions/conversations") { r ->
            val u = state.user(r.auth.userId)
            mapOf("companionConversations" to state.companions.values.filter { it.id in u.following }.map { c ->
                c.fields + mapOf("id" to c.id, "name" to c.name, "isMuted" to (c.id in u.mutedCompanions),
                    "isUnread" to ((c.publications.lastOrNull()?.first ?: 0) > (u.companionRead[c.id] ?: 0)))
            })
        }
        on("GET", api + "companion-store/{}") { r ->
            val u = state.user(r.auth.userId)
            val c = state.companion(r.g(0))
            mapOf("categoryIDs" to emptyList<String>(), "showOptions" to false, "thumbnailURL" to c.fields["thumbnailUrl"]) + c.fields +
                mapOf("id" to c.id, "name" to c.name, "isFollowing" to (c.id in u.following))
        }
        on("GET", api + "companions/scheduled-publications") { r ->
            val u = state.user(r.auth.userId)
            mapOf("scheduledPublications" to state.scheduledPublications.filter { it["companionID"] in u.following }.map {
                val c = state.companion(it["companionID"] as String)
                it + mapOf("companionName" to c.name, "companionThumbnailURL" to (c.fields["thumbnailUrl"] ?: ""))
            })
        }
        on("GET", api + "marketplace/companions/latest/timestamp") { _ ->
            mapOf("createdAt" to (state.companions.values.lastOrNull()?.createdAt ?: throw Failure(404, "no companions")))
        }
        on("PUT", api + "companion/{}/follow") { r ->
            state.companion(r.g(0))
            val u = state.user(r.auth.userId)
            // A kid who may not follow on their own asks the family's grown-ups instead.
            if (u.role == "kid" && !u.canKidFollowPath) BackendState.FollowRequest(state.id(), u.id, r.g(0)).let { state.followRequests[it.id] = it }
            else u.following += r.g(0)
            Unit
        }
        on("PUT", api + "companion/{}/unfollow") { r -> state.user(r.auth.userId).following -= r.g(0); Unit }
        on("PUT", api + "companion/{}/mute") { r ->
            val u = state.user(r.auth.userId)
            if (r.bool("isCompanionMuted") == true) u.mutedCompanions += r.g(0) else u.mutedCompanions -= r.g(0); Unit
        }
        on("POST", api + "companion/{}/read") { r ->
            state.user(r.auth.userId).companionRead[r.g(0)] = state.companion(r.g(0)).publications.lastOrNull()?.first ?: 0; Unit
        }
        on("GET", api + "companion/{}/publications") { r ->
            val u = state.user(r.auth.userId)
            val before = r.qInt("before")
            val after = r.qInt("after")
            val all = state.companion(r.g(0)).publications.filter { (id, _) -> (before == null || id < before) && (after == null || id > after) }.reversed()
            mapOf("isLastPage" to (all.size <= PAGE), "userPublications" to all.take(PAGE).map { (id, fields) ->
                mapOf("type" to "text", "body" to null, "file" to null, "metadata" to null, "options" to null, "isShareable" to false,
                    "unsupportedMessage" to null, "showNextPublicationIndicator" to null, "attachment" to null) + fields +
                    mapOf("id" to id, "selectedOptionIDs" to u.answers[id]?.toList())
            })
        }
        on("POST", api + "companion/publication/{}/answer/{}") { r ->
            val u = state.user(r.auth.userId)
            if (state.companions.values.none { c -> c.publications.any { it.first == r.gInt(0) } }) throw Failure(404, "no publication")
            u.answers.getOrPut(r.gInt(0)) { mutableListOf() } += r.g(1)
            // A publication's "answerActions" (option id to action) says what the app does after that answer.
            val fields = state.companions.values.flatMap { it.publications }.first { it.first == r.gInt(0) }.second
            mapOf("action" to (fields["answerActions"] as? Map<*, *>)?.get(r.g(1)))
        }
        on("POST", api + "companion-follow-requests") { r ->
            val kid = state.user(r.auth.userId)
            val request = BackendState.FollowRequest(state.id(), kid.id, state.companion(r.str("companionID") ?: "").id)
            state.followRequests[request.id] = request
            mapOf("followRequestTimestamps" to mapOf("requestedAt" to request.requestedAt, "expiresAt" to request.expiresAt))
        }
        on("GET", api + "companion-follow-requests/for-approval") { r ->
            val family = state.family(state.user(r.auth.userId).familyId).map { it.id }
            mapOf("followRequests" to state.followRequests.values.filter { it.status == "pending" && it.kidId in family }.map {
                val kid = state.user(it.kidId)
                val c = state.companion(it.companionId)
                mapOf("id" to it.id, "requestedAt" to it.requestedAt, "expiresAt" to it.expiresAt,
                    "kid" to mapOf("id" to kid.id, "firstName" to kid.firstName, "lastName" to kid.lastName, "nickName" to kid.nickname, "profilePicture" to file(kid.pictureId)),
                    "companion" to mapOf("id" to c.id, "name" to c.name, "thumbnailURL" to (c.fields["thumbnailUrl"] ?: "")))
            })
        }
        on("GET", api + "companion-follow-requests/{}/timestamps") { r ->
            val request = state.followRequests.values.lastOrNull { it.kidId == r.auth.userId && it.companionId == r.g(0) && it.status == "pending" }
            mapOf("followRequestTimestamps" to request?.let { mapOf("requestedAt" to it.requestedAt, "expiresAt" to it.expiresAt) })
        }
        on("PUT", api + "companion-follow-requests/{}/for-approval/approve") { r -> state.decideFollow(state.user(r.auth.userId), r.gInt(0), true) }
        on("PUT", api + "companion-follow-requests/{}/for-approval/decline") { r -> state.decideFollow(state.user(r.auth.userId), r.gInt(0), false) }
        // user and global context
        on("GET", api + "user-context/{}") { r ->
            val values = state.user(r.auth.userId).contexts[r.g(0)].orEmpty()
            val keys = r.query["keys"]
            values.filter { keys == null || it.key in keys }.map { mapOf("key" to it.key, "payload" to it.value) }
        }
        on("PUT", api + "user-context/{}") { r ->
            state.user(r.auth.userId).contexts.getOrPut(r.g(0)) { linkedMapOf() }[r.str("key") ?: throw Failure(400, "key")] = r.str("payload") ?: ""; Unit
        }
        on("DELETE", api + "user-context/{}") { r -> state.user(r.auth.userId).contexts[r.g(0)]?.remove(r.q("key")); Unit }
        // GIFs: the provider's key and the picker's categories
        on("GET", api + "tenor-key") { r ->
            state.user(r.auth.userId)
            Reply(200, null, (state.tenorKey ?: throw Failure(404, "no GIF key")).toByteArray(), "text/plain")
        }
        on("GET", api + "gifs/tenor-gif-category") { r -> state.user(r.auth.userId); state.gifCategories.sortedBy { it["position"] as Int } }
        on("GET", api + "gifs/tenor-gif") { r ->
            state.user(r.auth.userId)
            val tag = r.q("tag")?.trim()?.lowercase()
            state.gifCategories.filter { tag.isNullOrEmpty() || (it["id"] as String).lowercase().contains(tag) }.sortedBy { it["position"] as Int }
        }
        on("GET", api + "dummy-avatars", open = true) { _ -> mapOf("dummyAvatars" to state.dummyAvatars) }
        // for runs: what the emails would have carried, read on loopback (tests call the methods above)
        on("GET", "stand-in/magic-codes", open = true) { r -> state.magicLinks.values.filter { it.email == r.q("email")?.lowercase() }.map { it.id } }
        on("GET", "stand-in/co-parent-invitations", open = true) { r ->
            state.coParentInvitations.values.filter { it.email == r.q("email")?.lowercase() }.map { it.id }
        }
        on("GET", "stand-in/dummy-code", open = true) { r -> state.dummyCodes.entries.filter { it.value == r.qInt("id") }.map { it.key } }
        val static: (Request) -> Any? = { r ->
            val (bytes, type) = state.staticFiles[r.g(0)] ?: throw Failure(404, "no file ${r.g(0)}")
            Reply(200, null, bytes, type)
        }
        on("GET", "(cdn/.+)", open = true, handle = static)
        on("GET", "(partner-apps/.+)", open = true, handle = static)
        on("GET", api + "global-context/{}") { r ->
            mapOf("key" to r.g(0), "payload" to (state.globalContext[r.g(0)] ?: throw Failure(404, "no value ${r.g(0)}")))
        }
    }

    companion object {
        private const val PAGE = 50

        /**
         * Starts a stand-in on 127.0.0.1:[port] (0 picks a free port). [mqtt] (host:port of a broker,
         * by default the `telvero.mqtt` property or TELVERO_MQTT) receives the device notices; null sends none.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, mqtt: String? = System.getProperty("telvero.mqtt") ?: System.getenv("TELVERO_MQTT")): BackendStub {
            return BackendStub(port, mqtt).also { it.routes() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toIntOrNull() ?: 8080)
            println("backend stand-in at ${stub.baseUrl} (set telvero.backend to it)")
            Thread.sleep(Long.MAX_VALUE)
        }
    }
}
