package app.dialogs

// Action that does nothing
object NoOpAction : () -> Unit {
    /**
     * Being an object, every use shares one instance, so all references to it compare equal.
     */
    override fun invoke() {}
}
