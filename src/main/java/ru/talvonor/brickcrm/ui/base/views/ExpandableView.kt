/*
 * Collapsible panel with a header (a title and an arrow icon) above a body that is shown or
 * hidden. init inflates the header layout once and adds it as the first child. isExpanded swaps
 * the icon and toggles the body, and isExpandEnabled makes a header click flip isExpanded. After
 * XML inflation, a content child declared in the layout is moved into the body panel.
 */
package ru.talvonor.brickcrm.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.withAttrs

open class ExpandableView : FrameLayout {

   constructor(context: Context) : this(context, null)
   constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      init(context, attrs)
   }

   private lateinit var view: View
   /**
    * This tag marks the layout inflated in init, so onFinishInflate can tell it apart from XML
    * content.
    */
   private val viewTag = "viewTag"

   var title: String? = null
      set(value) {
         view.findViewById<TextView>(R.id.expandable_header_textView).text = value
         field = value
      }

   var isExpanded: Boolean = true
      set(value) {
         field = value
         view.findViewById<ImageView>(R.id.expandable_header_imageView).setImageResource(
            if(value) R.drawable.ic_expand_less
            else R.drawable.ic_expand_more
         )

         // The safe call means a layout without a body panel is skipped here, unlike the other
         // lookups.
         view.findViewById<FrameLayout>(R.id.expandable_body_panel)?.showOrGone(value)

      }

   var isExpandEnabled: Boolean = true
      set(value) {
         field = value

         view.findViewById<ImageView>(R.id.expandable_header_imageView).showOrGone(value)

         view.findViewById<LinearLayout>(R.id.expandable_header_panel).run {
            isClickable = value
            if(value) {
               // Each click inverts the current state, so expanded becomes collapsed and the
               // reverse.
               setOnClickListener {
                  isExpanded = !isExpanded
               }
            } else {
               setOnClickListener(null)
            }
         }
      }

   private fun init(context: Context, attrs: AttributeSet?) {
      // view must be assigned before the attribute block, because the title and state setters all
      // look up children in it.
      view = View.inflate(context, R.layout.view_expandable, null)
      withAttrs(context, attrs, R.styleable.Expandable) {
         title = it.getString(R.styleable.Expandable_expandableTitle)
         // When the XML attribute is missing, the panel starts collapsed, even though the
         // property's own default is true.
         isExpanded = it.getBoolean(R.styleable.Expandable_expandableExpanded, false)
         isExpandEnabled = it.getBoolean(R.styleable.Expandable_expandableEnabled, true)
      }
      view.tag = viewTag
      addView(view)
   }

   override fun onFinishInflate() {
      super.onFinishInflate()

      // Index 1 is the first XML child, since the init layout sits at index 0; only that one child
      // is moved, and any further children stay outside the body.
      val child = getChildAt(1)
      if(child != null && child.tag != viewTag) {
         removeView(child)
         view.findViewById<FrameLayout>(R.id.expandable_body_panel).addView(child)
      }
   }
}
