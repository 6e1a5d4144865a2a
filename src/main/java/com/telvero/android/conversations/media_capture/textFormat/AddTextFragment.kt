/*
 * Runs the screen for adding a text overlay to media under review. It loads the font list and the
 * color palette from MediaReviewerViewModel, hands the fonts to the view model's file store, and
 * follows its download states. Once downloads complete it builds the font picker and may create
 * the overlay EditText. toggleEditText creates or dismisses that EditText, addEditTextToContainer
 * places it, and applyTextColor colors it from colorHexes. The mutable fields (editText,
 * textState, downloadedFonts, colorHexes) are shared with the handler and listener objects that
 * receive `this`. Fonts must be filled before a Complete state arrives, because downloaded paths
 * are matched to fonts by position.
 */
package com.telvero.android.conversations.media_capture.textFormat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.google.android.material.slider.Slider
import com.telvero.android.R
import com.telvero.android.domain.file.model.FileDownload
import com.telvero.android.domain.file.model.FileDownloadState
import com.telvero.android.domain.file.model.Font
import com.telvero.android.ui_components.widgets.LoadingButton
import app.layout.bindings.ProgressBinding
import conversations.ScreenClickDispatcher
import databinding.FragmentAddTextBinding
import databinding.TextFormatBinding
import app.dialogs.showExclamationDialogDefault
import app.editor.events.EditEvent
import app.editor.events.ResultState
import app.media.review.MediaReviewerViewModel
import textformat.ColorListAdapter
import textformat.ColorSelectHandler
import textformat.FontListAdapter
import textformat.FontSelectHandler
import textformat.GlobalLayoutListener
import textformat.SliderChangeListener
import textformat.TextState
import textformat.ToolbarClickListener
import textformat.WindowInsetsListener
import views.ViewLookup

class AddTextFragment : BaseFragment<FragmentAddTextBinding, MediaReviewerViewModel>(true) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Creates a new overlay when none exists, styled from the current textState (font, scale
         * and color). When one exists, it drops focus and hides the keyboard instead. An empty
         * overlay's reference is cleared so that the next call builds a fresh one.
         */
        fun toggleEditText(fragment: AddTextFragment) {
            val editText = fragment.editText
            if (editText == null) {
                val newEditText = EditText(fragment.requireContext())
                // ConstraintSet.connect works on view ids, so a generated id is needed before
                // addEditTextToContainer can pin this view.
                newEditText.id = View.generateViewId()
                newEditText.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                newEditText.minWidth = fragment.resources.getDimensionPixelSize(R.dimen.add_edit_text_width)
                newEditText.minHeight = fragment.resources.getDimensionPixelSize(R.dimen.add_edit_text_height)
                newEditText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    fragment.resources.getDimension(R.dimen.add_edit_text_size)
                )
                // By now the font url holds the local file path written in the download Complete
                // handler, not the remote address, so it can be loaded from disk.
                // A file that can't be read leaves the default face, as the font list shows it.
                val fontPath = fragment.downloadedFonts[fragment.textState.fontIndex].url
                newEditText.typeface =
                    runCatching { Typeface.createFromFile(fontPath) }.getOrDefault(Typeface.DEFAULT)
                newEditText.gravity = Gravity.CENTER
                newEditText.backgroundTintMode = PorterDuff.Mode.ADD
                newEditText.isSingleLine = false
                // With multi-line input, suppressing the enter action lets the Enter key insert a
                // newline rather than acting as a submit key.
                newEditText.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                newEditText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // The same value goes on both axes, so the text grows uniformly.
                newEditText.scaleX = fragment.textState.scale
                newEditText.scaleY = fragment.textState.scale
                fragment.editText = newEditText

                fragment.applyBackground(newEditText, R.drawable.bg_rounded_corner_transparent)
                fragment.addEditTextToContainer(fragment.editText)
                fragment.editText?.let { fragment.setViewFocus(it, true) }

                // A selectedIndex of -1 means no color is chosen, and the default white stays. For
                // example, an index of 2 applies colorHexes[2]. This runs after the field is
                // assigned because applyTextColor works on fragment.editText.
                if (fragment.textState.selectedIndex > -1) {
                    val hex = fragment.colorHexes[fragment.textState.selectedIndex]
                    fragment.applyTextColor(hex)
                }
            } else {
                fragment.setViewFocus(editText, false)
                // The overlay is kept when it has text. With zero characters only the reference is
                // cleared.
                if (fragment.editText?.text?.length == 0) {
                    fragment.editText = null
                }
            }
        }

        fun setDownloadVisible(fragment: AddTextFragment, show: Boolean) {
            fragment.binding.viewDownload.root.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddTextBinding = AddTextFragmentInflater

    /**
     * Builds the binding by hand. It looks up each required child in turn and throws a
     * NullPointerException carrying the resource name of the first one that is missing.
     */
    object AddTextFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddTextBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentAddTextBinding {
            // Inflating with attachToParent false makes the call return the inflated root rather
            // than the parent, which the cast below needs. Attaching is then done by hand.
            val view = inflater.inflate(R.layout.fragment_add_text, parent, false)
            if (attachToParent)
                // Throws when attaching is requested with a null parent.
                parent!!.addView(view)
            val button = ViewLookup.findChildViewById(R.id.btnDone, view) as LoadingButton?
            if(button !=null ){
                // Assumes the layout's root is a ConstraintLayout. Any other root throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                val slider = ViewLookup.findChildViewById(R.id.slider, view) as Slider?
                if(slider !=null ){
                    val sliderContainer = ViewLookup.findChildViewById(R.id.sliderContainer, view) as FrameLayout?
                    if(sliderContainer !=null ){
                        val downloadId = ViewLookup.findChildViewById(R.id.viewDownload, view)
                        if(downloadId !=null ) {
                            val progress = ProgressBinding.bind(downloadId)
                            val textEditor = ViewLookup.findChildViewById(R.id.viewTextFormat, view)
                            if (textEditor != null) {
                                val formatter = TextFormatBinding.bindTextEditor(textEditor)
                                return FragmentAddTextBinding(layout, button, layout, slider, progress, formatter)
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewTextFormat)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewDownload)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.sliderContainer)}")
                    }
                }
                else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.slider)}")
                }

            }
            else {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnDone)}")
            }
        }
    }

    /**
     * The overlay being edited, or null when there is none. It is read and replaced by the
     * companion functions and by the carousel observer.
     */
    @JvmField var editText: EditText? = null
    /**
     * Holds the inverse of the last value passed to updateButtonTint.
     */
    @JvmField var tintEnabled = false
    var gravity = Gravity.CENTER
    val fonts = ArrayList<Font>()
    /**
     * Filled from fonts on a Complete state. addAll copies references, so rewriting url here also
     * changes the Font objects held in fonts.
     */
    val downloadedFonts = ArrayList<Font>()
    @JvmField val colorHexes = ArrayList<String>()
    /**
     * Shared with the handler objects, and read when a new overlay is created.
     */
    @JvmField var textState = TextState()

    /**
     * Evaluated on first use, which is the rainbow gradient in applyTextColor.
     */
    val rainbowColors by lazy {
        resources.getIntArray(R.array.rainbow_colors)
    }

    /**
     * Needs an attached fragment on first use: with a null context the cast of null throws.
     */
    val inputMethodManager by lazy {
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each successful load replaces fonts and registers one ".ttf" record per font under
        // "fonts" with the file store. The store's states are handled by the preferences observer
        // below.
        observeInFragment(viewModel.fontsLiveData, this) { fontsState ->
            when (fontsState) {
                is ResultState.Success -> {
                    fonts.clear()
                    fonts.addAll(fontsState.data)
                    viewModel.fileStore.appendRecords(
                        "fonts",
                        ".ttf",
                        fontsState.data.map {
                            FileDownload(it.name, it.url, "")
                        }
                    )
                }
                is ResultState.Error -> {
                    val error = fontsState.error
                    showExclamationDialogDefault(this, error.titleResId, error.bodyResId)
                }
            }
        }

        viewModel.loadFonts()

        observeInFragment(viewModel.paletteLiveData, this) {
            when (it) {
                is ResultState.Success -> {
                    // Each palette result builds a new horizontal adapter filled with a copy of
                    // the hex list.
                    colorHexes.clear()
                    colorHexes.addAll(it.data)
                    binding.viewTextFormat.iconView.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    binding.viewTextFormat.iconView.adapter = ColorListAdapter(ColorSelectHandler(this))
                    (binding.viewTextFormat.iconView.adapter as ColorListAdapter).items.addAll(colorHexes)
                }
                is ResultState.Error -> {
                    val error = it.error
                    showExclamationDialogDefault(this, error.titleResId, error.bodyResId)
                }
            }
        }

        viewModel.loadColors()

        observeInFragment(viewModel.fileStore.preferences, this) {
            when (it) {
                is FileDownloadState.Downloading -> {
                    setDownloadVisible(this, true)
                    binding.viewDownload.progressText.text =
                        getString(R.string.file_download_downloading_fonts)
                    // The progress value is truncated, so 42.9 shows as 42.
                    binding.viewDownload.progressBar.progress = it.progress.toInt()
                }
                is FileDownloadState.Complete -> {
                    // Paths are paired with fonts by position: with fonts [A, B] and paths [p0,
                    // p1], A.url becomes p0. Fewer paths than fonts makes the loop throw.
                    val paths = it.filePath.toList()
                    setDownloadVisible(this, false)
                    downloadedFonts.clear()
                    downloadedFonts.addAll(fonts)
                    downloadedFonts.forEachIndexed { index, font ->
                        font.url = paths[index]
                    }

                    binding.viewTextFormat.nameView.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    binding.viewTextFormat.nameView.adapter =
                        FontListAdapter(FontSelectHandler(this, downloadedFonts))
                    (binding.viewTextFormat.nameView.adapter as FontListAdapter).items.addAll(
                        downloadedFonts
                    )

                    // A Clear event that came before the download finished was skipped because
                    // downloadedFonts was still empty. This check creates the overlay once fonts
                    // are ready.
                    if (viewModel.carouselLiveData.value is EditEvent.Clear) {
                        toggleEditText(this@AddTextFragment)
                    }
                }
                is FileDownloadState.NotEnoughStorage -> {
                    showExclamationDialogDefault(
                        this,
                        R.string.error_txt_oops,
                        R.string.error_file_download_no_space
                    )
                    setDownloadVisible(this, false)
                }
                is FileDownloadState.Idle -> Unit
                is FileDownloadState.Failed -> {
                    val error = it.error
                    showExclamationDialogDefault(this, error.titleResId, error.bodyResId)
                    setDownloadVisible(this, false)
                }
            }
        }

        // API 30 and later listen for window insets. Older versions fall back to a global layout
        // listener on the root view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsListener(this))
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(view, this))
        }

        binding.viewTextFormat.extraView.setOnClickListener(ScreenClickDispatcher(25, this))
        binding.viewTextFormat.arrowView.setOnClickListener(ToolbarClickListener(this, 0))
        binding.slider.addOnChangeListener(SliderChangeListener(this))
        binding.btnDone.setOnClickListener(ToolbarClickListener(this, 1))

        // An EditTextEdit event puts that event's EditText into the container and focuses it. A
        // Clear event creates a new overlay only when fonts have been downloaded, because
        // toggleEditText indexes downloadedFonts.
        observeInFragment(viewModel.carouselLiveData, this) {
            if (it is EditEvent.EditTextEdit) {
                editText = it.editText
                addEditTextToContainer(it.editText)
                editText?.let { et -> setViewFocus(et, true) }
            } else if (it is EditEvent.Clear) {
                if (downloadedFonts.isNotEmpty()) {
                    toggleEditText(this@AddTextFragment)
                }
            }
        }
    }

    /**
     * A null argument does nothing. The set is cloned after addView so that it includes the new
     * view. Top, start and end go to the parent and bottom to the format toolbar's bottom, which
     * centers the overlay horizontally above the toolbar.
     */
    fun addEditTextToContainer(editText: EditText?) {
        editText?.let { et ->
            with(binding.containerAddText) {
                addView(et)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connect(et.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(et.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(et.id, ConstraintSet.BOTTOM, binding.viewTextFormat.root.id, ConstraintSet.BOTTOM)
                constraintSet.connect(et.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.applyTo(this)
            }
        }
    }

    /**
     * Requesting shows the soft keyboard implicitly. Releasing clears focus and hides the keyboard
     * using the view's window token.
     */
    fun setViewFocus(editText: View, request: Boolean) {
        if (request) {
            editText.requestFocus()
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            editText.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(
                editText.windowToken,
                0
            )
        }
    }

    /**
     * The drawable is fetched fresh on each call. Without a color the tint is transparent,
     * otherwise it is the given solid color.
     */
    fun applyBackground(editText: EditText?, drawableId: Int, color: Int? = null) {
        editText?.let {
            it.background = ContextCompat.getDrawable(requireContext(), drawableId)
            it.backgroundTintList = if (color == null) {
                ContextCompat.getColorStateList(requireContext(), R.color.transparent)
            } else {
                ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * Clears any previous shader first, so that switching from the gradient to a solid color does
     * not leave the gradient painted.
     */
    fun applyTextColor(hex: String) {
        editText?.paint?.shader = null
        // "-99" selects the rainbow gradient instead of a solid color
        if (hex != "-99") {
            editText?.setTextColor(Color.parseColor(hex))
        } else {
            // The gradient runs from (0, 0) to (text width, text size), measured now. For example,
            // 200 px of text at size 48 gives (0, 0) to (200, 48). Text added later lies past the
            // end and gets the last color clamped.
            val shader: Shader = LinearGradient(
                0f,
                0f,
                (editText?.paint?.measureText(editText?.text.toString())) ?: 0f,
                editText?.textSize ?: 0f,
                rainbowColors,
                null,
                Shader.TileMode.CLAMP
            )
            editText?.paint?.shader = shader
            editText?.setTextColor((Color.parseColor("#F0F0F0")))
        }
    }

    /**
     * With enabled false, tintEnabled becomes true and the button turns black. With enabled true
     * it is transparent.
     */
    fun updateButtonTint(enabled: Boolean) {
        tintEnabled = !enabled
        binding.viewTextFormat.extraView.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (tintEnabled) R.color.black else R.color.transparent
        )
    }
}
