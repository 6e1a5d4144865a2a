/*
 * A bottom-sheet dialog shown when a game session ends, displaying the round's score, the best
 * score and the retries left, with retry, challenge and exit actions. Its values arrive only
 * through the arguments bundle built by getInstance and are read lazily while the view is bound.
 * The host assigns the three action lambdas after creation, and each button runs its lambda and
 * then dismisses the dialog.
 */
package app.games

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.telvero.android.R
import databinding.DialogGameSessionCompletedBinding
import app.dialogs.BaseBottomSheetDialog
import utils.screenSize

class GameSessionCompletedDialog : BaseBottomSheetDialog<Void>() {

  /**
   * These default to no-ops, so a click before the host assigns them only dismisses the dialog.
   */
  var onRetryAction: () -> Unit = {}
  var onChallengeAction: () -> Unit = {}
  var onExitAction: () -> Unit = {}

  /**
   * Each lazy reads from the arguments on first access without synchronization, and a missing
   * bundle or key yields 0.
   */
  private val currentScore by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(CURRENT_SESSION_SCORE_EXTRA, DEFAULT_STATE) ?: 0 }
  private val bestScore by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(BEST_SCORE_EXTRA, DEFAULT_STATE) ?: 0 }
  private val attemptsCount by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(ATTEMPTS_COUNT_EXTRA, DEFAULT_STATE) ?: 0 }

  /**
   * A [GameSession] can be for a Group (true) or a 1 on 1 (false)
   */
  private val isGroup by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(IS_GROUP_EXTRA) ?: false }

  /**
   * A [GameSession] can be started by the current user (true) or by the other participant (false)
   */
  private val isStartedByCurrentUser by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(IS_STARTED_BY_CURRENT_USER_EXTRA) ?: false }

  /**
   * The name of the other participant in a 1 on 1 session
   */
  private val challengerName by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(CHALLENGER_NAME_EXTRA) ?: "" }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.dialog_game_session_completed, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = DialogGameSessionCompletedBinding.bind(view)

    binding.run {
      dialogTxtCurrentScore.text = getString(R.string.game_score_count, currentScore)
      dialogCountBestScore.text = getString(R.string.game_best_score_count, bestScore)

      // A count of 0 shows the plain no-attempts string; otherwise the formatted text is parsed as
      // HTML, so any markup in the resource renders.
      dialogTxtRetryCount.text =
        if (attemptsCount == 0) getString(R.string.game_no_retry_attempts)
        else HtmlCompat.fromHtml(getString(R.string.game_retry_attempts_left, attemptsCount), HtmlCompat.FROM_HTML_MODE_LEGACY)

      // Only a session the current user started gets a challenge label. For example, isGroup false
      // with isStartedByCurrentUser true picks game_challenge_user filled with challengerName. A
      // session anyone else started shows the send-score label.
      val challengeTxt = if (isGroup && isStartedByCurrentUser) {
        getString(R.string.game_challenge_group)
      } else if (!isGroup && isStartedByCurrentUser) {
        getString(R.string.game_challenge_user, challengerName)
      } else {
        getString(R.string.game_send_score)
      }
      dialogBtnChallenge.buttonText = challengeTxt
      // Retry is shown only for a positive count, which matches the no-attempts text shown when
      // the count is 0.
      dialogBtnRetry.isVisible = attemptsCount > 0

      dialogBtnRetry.setOnClickListener {
        onRetryAction()
        dismiss()
      }
      dialogBtnChallenge.setOnClickListener {
        onChallengeAction()
        dismiss()
      }
      dialogTxtExit.setOnClickListener {
        onExitAction()
        dismiss()
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
      .apply {
        // Taps outside the sheet do not dismiss it.
        setCanceledOnTouchOutside(false)
      }
  }

  /**
   * The width is the screen width minus the margin dimension on each side. For example, a 1080 px
   * screen with a 24 px margin gives 1032 px, and the height matches the parent. Without a
   * context, nothing is set.
   */
  override fun adjustDialogWidth(dialog: Dialog?) {
    val windowManager = (context ?: return).getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val screenSize: Point = screenSize(windowManager)
    dialog?.window?.setLayout(
      screenSize.x - resources.getDimension(R.dimen.games_width_telvero_dialog_margin).toInt() * 2,
      WindowManager.LayoutParams.MATCH_PARENT
    )
  }

  companion object {
    private const val DEFAULT_STATE = 0
    private const val CURRENT_SESSION_SCORE_EXTRA = "currentSessionScoreExtra"
    private const val BEST_SCORE_EXTRA = "bestScoreExtra"
    private const val ATTEMPTS_COUNT_EXTRA = "attemptsCountExtra"
    private const val IS_GROUP_EXTRA = "isGroupExtra"
    private const val IS_STARTED_BY_CURRENT_USER_EXTRA = "isStartedByCurrentUserExtra"
    private const val CHALLENGER_NAME_EXTRA = "challengerNameExtra"

    /**
     * Packs every display value into the arguments bundle, so the values survive fragment
     * recreation and are read by the lazy properties above.
     */
    fun getInstance(
      currentSessionScore: Int,
      bestScore: Int,
      attemptsCount: Int,
      isGroupGame: Boolean,
      isStartedByCurrentUser: Boolean,
      challengerName: String
    ) = GameSessionCompletedDialog().apply {
      arguments = bundleOf(
        CURRENT_SESSION_SCORE_EXTRA to currentSessionScore,
        BEST_SCORE_EXTRA to bestScore,
        ATTEMPTS_COUNT_EXTRA to attemptsCount,
        IS_GROUP_EXTRA to isGroupGame,
        IS_STARTED_BY_CURRENT_USER_EXTRA to isStartedByCurrentUser,
        CHALLENGER_NAME_EXTRA to challengerName
      )
    }
  }
}
