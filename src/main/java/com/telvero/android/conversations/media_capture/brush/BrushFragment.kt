/*
 * Shows a brush toolbar over a drawing surface held by an enclosing layout. The nested Inflater
 * builds the binding, and onViewCreated finds the drawing view two parents up, observes the view
 * model's palette result and then launches the palette fetch. A success sets the brush colour and
 * fills a horizontal colour list, while an error shows a dialog. The slider and the erase, undo
 * and done buttons get their listeners last.
 */
package com.telvero.android.conversations.media_capture.brush

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.ScreenClickListener

import com.google.android.material.slider.Slider
import com.telvero.android.R
import com.telvero.android.ui_components.drawing.DrawingView
import com.telvero.android.ui_components.widgets.LoadingButton

import app.layout.bindings.ProgressBinding

import app.binding.BrushBinding
import app.binding.SettingsActionBinding

import kotlinx.coroutines.launch

import base.BaseFragment
import base.observeInFragment

import app.media.review.FetchPaletteColorsCoroutine
import app.media.review.MediaReviewerViewModel

import brush.BrushClickListener
import brush.BrushSizeListener
import brush.ColorSelectListener

import app.dialogs.showExclamationDialogDefault

import app.editor.events.ResultState

import textformat.ColorListAdapter

class BrushFragment : BaseFragment<BrushBinding, MediaReviewerViewModel>(true){
    /**
     * Builds BrushBinding by looking up each required child by id; an absent id throws a
     * NullPointerException naming the resource.
     */
    object Inflater : Function3<LayoutInflater, ViewGroup, Boolean, BrushBinding> {
        override fun invoke(
            layoutInflater: LayoutInflater,
            root: ViewGroup,
            attachToRoot: Boolean
        ): BrushBinding {
            // Inflating with attachToRoot false returns the layout's own root, which the
            // ConstraintLayout cast below needs; the view is attached by addView only when asked.
            val view = layoutInflater.inflate(R.layout.fragment_brush, root, false)
            if (attachToRoot) {
                root.addView(view)
            }
            val binding = view.run {
                // Returns Nothing, so it can stand on the right of each elvis operator and end the
                // lookup.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
                val btnDone = findViewById<LoadingButton>(R.id.btnDone) ?: missingView(R.id.btnDone)
                val imgErase = findViewById<ImageButton>(R.id.imgErase) ?: missingView(R.id.imgErase)
                val imgUndo = findViewById<ImageButton>(R.id.imgUndo) ?: missingView(R.id.imgUndo)
                val slider = findViewById<Slider>(R.id.slider) ?: missingView(R.id.slider)
                val viewDownload = findViewById<View>(R.id.viewDownload) ?: missingView(R.id.viewDownload)
                ProgressBinding.bind(viewDownload)
                val viewTextFormat = findViewById<View>(R.id.viewTextFormat) ?: missingView(R.id.viewTextFormat)
                BrushBinding(
                        view as androidx.constraintlayout.widget.ConstraintLayout,
                    btnDone,
                    imgErase,
                    imgUndo,
                    slider,
                    SettingsActionBinding.bindTextEditor(viewTextFormat)
                )
            }
            return binding
        }
    }
    /**
     * Set in onViewCreated and cleared in onDestroyView; it stays null if the lookup finds
     * nothing, and then brush colour updates are skipped.
     */
    @JvmField var drawingView: DrawingView? = null

    companion object{
        const val DEFAULT_FLAG = 0
    }

    override val bindingInflater = Inflater

    override fun onDestroyView() {
        super.onDestroyView()
        drawingView = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The drawing view is not in this fragment's layout; the root's grandparent must be a
        // ConstraintLayout that contains it, or the cast throws.
        drawingView = (binding.root.parent.parent as androidx.constraintlayout.widget.ConstraintLayout).findViewById(R.id.drawingView)
        // The brush reuses the text format bar; hide the text-only controls
        with(binding.viewTextFormat){
            nameView?.visibility = View.GONE
            arrowView.visibility = View.GONE
            (extraView as View).visibility = View.GONE
        }
        viewModel.paletteLiveData.observeInFragment(this){state->
            if (state is ResultState.Success) {
                val colorsList = state.data
                // The palette needs at least two entries; the second, parsed by Color.parseColor,
                // becomes the starting brush colour.
                drawingView?.brushColor = Color.parseColor(colorsList[1])
                val selectListener = ColorSelectListener(this,
                    colorsList
                )
                val menuAction = ColorListAdapter(selectListener)
                with(binding.viewTextFormat){

                    (iconView as RecyclerView).run {
                        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        adapter = menuAction
                    }
                }
                menuAction.run {
                    // The same colorsList backs both the adapter items and the select listener.
                    items.addAll(colorsList)
                }
            }
            else if (state is ResultState.Error) {

                val errorMessage = state.error
                showExclamationDialogDefault(titleResId = errorMessage.titleResId,
                    bodyResId = errorMessage.bodyResId)

            }
        }
        // Launched in viewModelScope after the observer is attached, so the fetch is cancelled
        // with the view model rather than with this view.
        viewModel.viewModelScope.launch { FetchPaletteColorsCoroutine(
            viewModel
        )() }
        binding.run {
            slider.addOnChangeListener(BrushSizeListener(this@BrushFragment))
            // The erase and done buttons share BrushClickListener and differ only by the flag
            // passed in: DEFAULT_FLAG for erase, 1 for done.
            imgErase.setOnClickListener(BrushClickListener(this@BrushFragment,
                DEFAULT_FLAG))
            imgUndo.setOnClickListener (ScreenClickListener(20, this@BrushFragment))
            btnDone.setOnClickListener (BrushClickListener(this@BrushFragment,
                1
            ))
        }
    }

    /**
     * Returns the same Inflater object as bindingInflater.
     */
    override fun inflateBinding() = bindingInflater

}
