package stubs.backend

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Stand-in for the app's backend, for tests and local runs: the in-memory state behind
 * [BackendStub] (accounts, tokens, magic codes, conversations, files, contacts, wallet and
 * marketplace). Each method works on the state under one lock; a rule that fails throws
 * [Failure] with the HTTP status the server would answer.
 */
class BackendState {

    /** A refused request: [status] is the HTTP status, [message] the error text. */
    class Failure(val status: Int, message: String, val code: String? = null) : RuntimeException(message)

    /** An account; [role] is "adult", "kid" or "dummy". */
    class User(val id: Int, var role: String, var familyId: Int) {
        var firstName = ""
        var lastName = ""
        var nickname: String? = null
        var email: String? = null
        var pin: Int? = null
        var birthYear: Int? = null
        var birthMonth = 1
        var birthDay: Int? = null
        var pictureId: Int? = null
        var canKidSendInvitation = false
        var canKidMakeVideoCall = false
        var canKidFollowPath = false
        var showPresence = true
        var showTyping = true
        var deleted = false
        var convertedAt: String? = null
        var claimedWelcomeGift = false
        val createdAt = now()
        var balance = 0
        var balanceAt = now()
        val owned = mutableSetOf<String>()
        val following = mutableSetOf<String>()
        val mutedCompanions = mutableSetOf<String>()
        val companionRead = mutableMapOf<String, Int>()
        val answers = mutableMapOf<Int, MutableList<String>>()
        val devices = mutableSetOf<String>()
        val contexts = mutableMapOf<String, LinkedHashMap<String, String>>()
    }

    /** A bearer token: the user it signs in, or the family for a family token ([userId] is its adult). */
    class Session(val userId: Int, val family: Boolean)

    class MagicLink(val id: String, val email: String, val type: String) {
        var status = "active"
    }

    class Conversation(val id: Int, val members: MutableList<Int>, var name: String?, val oneOnOne: Boolean) {
        val left = mutableSetOf<Int>()
        var wallpaperId: String? = null
        val lastRead = mutableMapOf<Int, Int>()
    }

    class Message(
        val id: Int, val conversationId: Int, var userId: Int, val type: String, val body: String?,
        val fileId: Int?, val posterId: Int?, var metadata: String?
    ) {
        val createdAt = now()
    }

    class StoredFile(val id: Int, val userId: Int, val type: String, val width: Int?, val height: Int?, val duration: Int?, val levels: List<Int>?) {
        var bytes: ByteArray? = null
        var contentType = "application/octet-stream"
    }

    class Invitation(val id: String, val from: List<Int>, val to: List<Int>) {
        var status = "pending"
        var updatedAt = now()
    }

    class Item(val id: String, val type: String, val itemClass: String, val price: Int, val fields: Map<String, Any?>)

    class Transfer(val id: String, val from: Int, val to: Int, val amount: Int) {
        val sentAt = now()
    }

    class CurrencyRequest(val id: Int, val requesterId: Int, val amount: Int, val description: String?, val item: Map<*, *>?) {
        val requestedAt = now()
        val expiresAt: String = Instant.now().plus(1, ChronoUnit.DAYS).toString()
        var status = "pending"
    }

    /** A notice for [receiver], as the notifications endpoint lists it; [payload] is JSON text. */
    class Notification(val id: Int, val type: String, val payload: String, val receiver: Int, val sender: Int) {
        var seen = false
        val createdAt = now()
    }

    /** An invitation for a second parent to join [senderId]'s family; [status] is active, declined or used. */
    class CoParentInvitation(val id: String, val email: String, val firstName: String, val senderId: Int) {
        var status = "active"
    }

    /** A companion the app can follow, with its publications (newest last). */
    class CompanionAccount(val id: String, val name: String, val fields: Map<String, Any?>) {
        val publications = mutableListOf<Pair<Int, Map<String, Any?>>>()
        val createdAt = now()
    }

    /** A kid's wish to follow a companion, waiting for a parent; [status] is pending, approved or declined. */
    class FollowRequest(val id: Int, val kidId: Int, val companionId: String) {
        val requestedAt = now()
        val expiresAt: String = Instant.now().plus(1, ChronoUnit.DAYS).toString()
        var status = "pending"
    }

    /** A game played in a conversation: its message, and each player's scores. */
    class GameSession(val id: Int, val conversationId: Int, val gameId: String, val messageId: Int) {
        val scores = mutableListOf<Triple<Int, Int, Int>>()
        val createdAt = now()
        var updatedAt = createdAt
    }

    val lock = Any()
    private var nextId = 1
    val users = linkedMapOf<Int, User>()
    val sessions = mutableMapOf<String, Session>()
    val magicLinks = linkedMapOf<String, MagicLink>()
    val dummyCodes = mutableMapOf<String, Int>()
    val conversations = linkedMapOf<Int, Conversation>()
    val messages = linkedMapOf<Int, Message>()
    val files = mutableMapOf<Int, StoredFile>()
    val contacts = mutableMapOf<Int, MutableMap<Int, String?>>()
    val contactCodes = mutableMapOf<String, List<Int>>()
    val invitations = linkedMapOf<String, Invitation>()
    val items = mutableListOf<Item>()
    val transfers = mutableListOf<Transfer>()
    val requests = linkedMapOf<Int, CurrencyRequest>()
    val globalContext = mutableMapOf<String, String>()
    val notifications = mutableListOf<Notification>()
    val companions = linkedMapOf<String, CompanionAccount>()
    val gameSessions = linkedMapOf<Int, GameSession>()

    fun startGame(player: User, conversationId: Int, gameId: String, score: Int): GameSession {
        if (items.none { it.type == "game" && it.id == gameId && (it.id in player.owned || it.price == 0) }) throw Failure(403, "game not owned")
        val message = sendMessage(player, conversationId, "game_session", null, null, null, null)
        return GameSession(id(), conversationId, gameId, message.id).also {
            gameSessions[it.id] = it
            it.scores += Triple(id(), player.id, score)
        }
    }

    fun addScore(player: User, sessionId: Int, score: Int): Triple<Int, Int, Int> {
        val session = gameSessions[sessionId] ?: throw Failure(404, "no game session")
        conversationOf(player, session.conversationId)
        session.updatedAt = now()
        return Triple(id(), player.id, score).also { session.scores += it }
    }
    val followRequests = linkedMapOf<Int, FollowRequest>()
    /** The companion publication each shared-publication message carries, by message id. */
    val sharedPublications = mutableMapOf<Int, Int>()

    fun companion(id: String) = companions[id] ?: throw Failure(404, "no companion $id")

    fun decideFollow(parent: User, requestId: Int, approve: Boolean) {
        val request = followRequests[requestId] ?: throw Failure(404, "no follow request")
        val kid = user(request.kidId)
        if (parent.role != "adult" || kid.familyId != parent.familyId) throw Failure(403, "not your family")
        if (request.status != "pending") throw Failure(409, "request is ${request.status}")
        request.status = if (approve) "approved" else "declined"
        if (approve) {
            kid.following += request.companionId
            notify("companionFollowed", kid.id, parent.id, 0)
        }
    }
    val coParentInvitations = linkedMapOf<String, CoParentInvitation>()
    val reports = mutableListOf<Pair<String, Map<*, *>?>>()
    /** Reactions by message id: who reacted with which asset, and when. */
    val reactions = mutableMapOf<Int, MutableList<Triple<Int, String, String>>>()
    val reactionOptions = mutableListOf<Map<String, Any?>>()
    val dummyAvatars = mutableListOf<Map<String, Any?>>()
    val gifCategories = mutableListOf<Map<String, Any?>>()
    var tenorKey: String? = null
    val scheduledPublications = mutableListOf<Map<String, Any?>>()
    val currencyItems = mutableListOf<Map<String, Any?>>()
    val subscriptionPlans = mutableListOf<Map<String, Any?>>()
    /** A user's club membership as subscription/info reports it, by user id; without one the user is no member. */
    val subscriptionInfo = mutableMapOf<Int, Map<String, Any?>>()
    val stickerAssets = mutableListOf<Map<String, Any?>>()
    /** How many items of class "welcome-gift" a new account may take for free. */
    var welcomeGiftQuota = 0
    /** Static files by path under the CDN and partner-apps prefixes, with their content type. */
    val staticFiles = mutableMapOf<String, Pair<ByteArray, String>>()

    /** Sets [userId]'s reaction on a message to [assetId], or takes it back when it is already that one. */
    fun react(userId: Int, messageId: Int, assetId: String) {
        val list = reactions.getOrPut(messageId) { mutableListOf() }
        val had = list.firstOrNull { it.first == userId }
        list.removeAll { it.first == userId }
        if (had?.second != assetId) list += Triple(userId, assetId, now())
    }

    fun notify(type: String, receiver: Int, sender: Int, amount: Int) {
        val payload = "{\"notificationType\":\"$type\",\"amount\":$amount,\"stickerPackCategory\":\"\"," +
            "\"stickerPackID\":0,\"thumbnailURL\":null,\"stickerPackName\":\"\"}"
        notifications += Notification(id(), type, payload, receiver, sender)
    }

    fun id() = nextId++

    fun user(id: Int): User = users[id]?.takeIf { !it.deleted } ?: throw Failure(404, "no user $id")

    /** The dummy that [key] names; an unknown key and the key of a dummy linked or merged already fail with the codes the app reads. */
    fun dummy(key: String): User {
        val u = dummyCodes[key]?.let { users[it] } ?: throw Failure(404, "no dummy", "errInvalidMagicCodeForDummyAccount")
        if (u.role != "dummy" || u.deleted) throw Failure(409, "already linked", "errDummyHasAlreadyBeenConverted")
        return u
    }

    fun family(familyId: Int) = users.values.filter { it.familyId == familyId && !it.deleted }

    fun newUser(role: String, familyId: Int?): User {
        val id = id()
        return User(id, role, familyId ?: id).also { users[id] = it }
    }

    fun newToken(userId: Int, family: Boolean = false): String =
        UUID.randomUUID().toString().also { sessions[it] = Session(userId, family) }

    /** The user a request acts for: the caller, or with [asUser] a member of the caller's family when the caller is an adult. */
    fun actor(session: Session, asUser: Int?): User {
        val caller = user(session.userId)
        if (asUser == null || asUser == caller.id) return caller
        val other = user(asUser)
        if (other.familyId != caller.familyId || caller.role != "adult") throw Failure(403, "not in your family")
        return other
    }

    fun createMagicLink(email: String, type: String): MagicLink {
        val link = MagicLink(UUID.randomUUID().toString().replace("-", "").take(12), email.trim().lowercase(), type)
        magicLinks[link.id] = link
        return link
    }

    /** Marks an active link of [type] for [email] used, or refuses. */
    fun useMagicLink(id: String?, type: String, email: String? = null): MagicLink {
        // Codes are matched without regard to case, as the app's code fields upper-case them.
        val link = magicLinks[id?.trim()?.lowercase()] ?: throw Failure(404, "no magic link")
        if (link.status != "active" || link.type != type || (email != null && link.email != email.trim().lowercase())) {
            throw Failure(401, "magic link not valid")
        }
        link.status = "used"
        return link
    }

    fun adultByEmail(email: String) =
        users.values.firstOrNull { it.role == "adult" && !it.deleted && it.email == email.trim().lowercase() }

    fun checkPin(user: User, pin: Int?) {
        if (pin == null || user.pin != pin) throw Failure(401, "wrong PIN")
    }

    fun createConversation(creator: User, others: List<Int>, name: String?): Conversation {
        val members = (listOf(creator.id) + others).distinct()
        members.forEach { user(it) }
        if (members.size == 2) {
            conversations.values.firstOrNull { it.oneOnOne && it.members.toSet() == members.toSet() }?.let { return it }
        }
        return Conversation(id(), members.toMutableList(), name, members.size == 2).also { conversations[it.id] = it }
    }

    fun conversationOf(user: User, id: Int): Conversation {
        val conversation = conversations[id] ?: throw Failure(404, "no conversation $id")
        if (user.id !in conversation.members) throw Failure(403, "not a member")
        return conversation
    }

    fun isUnread(conversation: Conversation, userId: Int): Boolean {
        val read = conversation.lastRead[userId] ?: 0
        return messages.values.any { it.conversationId == conversation.id && it.userId != userId && it.id > read }
    }

    fun sendMessage(sender: User, conversationId: Int, type: String, body: String?, fileId: Int?, posterId: Int?, metadata: String?): Message {
        val conversation = conversationOf(sender, conversationId)
        if (sender.id in conversation.left) throw Failure(403, "left the conversation")
        fileId?.let { if (files[it] == null) throw Failure(400, "no file $it") }
        val message = Message(id(), conversationId, sender.id, type, body, fileId, posterId, metadata)
        messages[message.id] = message
        conversation.lastRead[sender.id] = message.id
        return message
    }

    fun contactsOf(userId: Int) = contacts.getOrPut(userId) { linkedMapOf() }

    fun connect(a: Int, b: Int) {
        if (a == b) return
        contactsOf(a).putIfAbsent(b, null)
        contactsOf(b).putIfAbsent(a, null)
    }

    fun acceptInvitation(id: String, by: User) {
        val invitation = invitations[id] ?: throw Failure(404, "no invitation $id")
        val family = family(by.familyId).map { it.id }
        if (invitation.to.none { it in family }) throw Failure(403, "not invited")
        if (invitation.status != "pending") throw Failure(409, "invitation is ${invitation.status}")
        invitation.status = "accepted"
        invitation.updatedAt = now()
        invitation.from.forEach { f -> invitation.to.forEach { t -> connect(f, t) } }
    }

    fun declineInvitation(id: String, by: User) {
        val invitation = invitations[id] ?: throw Failure(404, "no invitation $id")
        if (invitation.to.none { it in family(by.familyId).map { u -> u.id } }) throw Failure(403, "not invited")
        invitation.status = "declined"
        invitation.updatedAt = now()
    }

    private fun debit(user: User, amount: Int) {
        if (amount < 0 || user.balance < amount) throw Failure(402, "not enough coins", "errInsufficientCoinInUserWallet")
        user.balance -= amount
        user.balanceAt = now()
    }

    private fun credit(user: User, amount: Int) {
        user.balance += amount
        user.balanceAt = now()
    }

    /** Adds coins to [userId]'s wallet, as a store purchase would. */
    fun grant(userId: Int, amount: Int) = credit(user(userId), amount)

    fun transfer(from: User, targets: List<Int>, amount: Int) {
        if (amount <= 0 || targets.isEmpty()) throw Failure(400, "nothing to transfer")
        val receivers = targets.map { user(it) }
        debit(from, amount * receivers.size)
        receivers.forEach {
            credit(it, amount)
            transfers += Transfer(UUID.randomUUID().toString(), from.id, it.id, amount)
            notify("currencyTransfer", it.id, from.id, amount)
        }
    }

    fun purchase(buyer: User, id: String, type: String): User {
        val item = items.firstOrNull { it.id == id && it.type == type } ?: throw Failure(404, "no item $type/$id")
        if (item.id in buyer.owned) throw Failure(409, "already owned")
        debit(buyer, item.price)
        buyer.owned += item.id
        return buyer
    }

    /** Gives [user] the chosen welcome-gift items, once, up to the quota. */
    fun claimWelcomeGift(user: User, ids: List<String>) {
        if (user.claimedWelcomeGift) throw Failure(409, "welcome gift already claimed")
        if (ids.size > welcomeGiftQuota) throw Failure(400, "more than $welcomeGiftQuota items")
        if (ids.any { id -> items.none { it.id == id && it.itemClass == "welcome-gift" } }) throw Failure(404, "not a gift item")
        user.owned += ids
        user.claimedWelcomeGift = true
    }

    fun approveRequest(approver: User, requestId: Int, amount: Int) {
        val request = requests[requestId] ?: throw Failure(404, "no request $requestId")
        val kid = user(request.requesterId)
        if (approver.role != "adult" || kid.familyId != approver.familyId) throw Failure(403, "not your family")
        if (request.status != "pending") throw Failure(409, "request is ${request.status}")
        transfer(approver, listOf(kid.id), amount)
        request.status = "approved"
        notify("currencyRequestApproved", kid.id, approver.id, amount)
    }

    companion object {
        fun now(): String = Instant.now().toString()
    }
}
