/*
 * Shows main menu entries in a vertical RecyclerView that is inflated from view_main_menu and held
 * inside this FrameLayout. Callers pass items through setItems, which hands them to the adapter.
 * The adapter is built with a click handler that holds this view, and onItemClick starts as a
 * no-op that callers can replace.
 */
package com.telvero.android.conversations.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import conversations.menu.MainMenuAdapter
import conversations.menu.MainMenuState
import conversations.menu.MenuItemClickHandler
import conversations.menu.NoOpClickHandler

class MainMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  var onItemClick : (MainMenuAdapter.MainMenuEvent) -> Unit = NoOpClickHandler

  private val adapter: MainMenuAdapter = MainMenuAdapter(
      MenuItemClickHandler(this))

  init {
    // With attachToRoot false, the call returns the layout's own root, and that root must be the
    // RecyclerView for the cast below to work.
    val view = LayoutInflater.from(context).inflate(R.layout.view_main_menu, this, false)
    addView(view)
    if (view == null) {
      throw NullPointerException("rootView")
    }
    (view as RecyclerView).apply {
      adapter = this@MainMenuView.adapter
      layoutManager = LinearLayoutManager(context)
    }
  }

  fun setItems(items: List<MainMenuState>) {
    adapter.submitList(items)
  }
}
