package app.videocall

import app.binding.RatingPanelBinding

class RatingSubmitLoadingHandler(private val binding: RatingPanelBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        // Mirrors the loading flag onto the rating submit button.
        binding.ratingSubmitBtn.setLoading(loading)
    }
}
