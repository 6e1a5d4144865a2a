/*
 * Turns a list of chosen argument strings into a follow request for the current companion, showing
 * the button spinner first.
 */
package app.companion2

class CompanionArgumentsCollector(
    val fragment: CompanionDetailsFragment
) : Function1<List<String>, Unit> {

    override fun invoke(arguments: List<String>) {
        fragment.binding.followCompanionBtn.setLoading(true)
        fragment.getCompanionArgs()?.also { args ->
            fragment.viewModel.requestToFollow(arguments, args.id, args.name)
        }
    }

}
