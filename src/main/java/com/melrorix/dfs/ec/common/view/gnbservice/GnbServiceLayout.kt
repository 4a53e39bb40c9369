/*
 * Provides a dropdown panel of service gates that slides open and closed by animating the height
 * of its content view. Construction inflates the binding, sets up the list adapter and its Glide
 * loader, and defers building the expand and collapse animators until the first pre-draw, when the
 * content can be measured. Callers supply the gates with setGnbServiceData and the current service
 * with setGnbServiceCaller; both mark as selected the gates whose gateType equals callerService.
 * The listener hears open, close, select and reload events, and the shared onAnimation flag makes
 * show and hide requests that arrive mid-animation do nothing.
 */
package com.melrorix.dfs.ec.common.view.gnbservice

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.databinding.LayoutGnbServiceBinding
import com.melrorix.dfs.ec.common.gate.GateVO
import com.melrorix.dfs.ec.common.listener.ISelectItemListener
import java.util.ArrayList

class GnbServiceLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private lateinit var viewBindingGnb: LayoutGnbServiceBinding

    private var animatorCollapse: ValueAnimator? = null
    private var animatorExpand: ValueAnimator? = null
    private var viewAnimationContent: View? = null
    private var glideRequestManager: RequestManager? = null

    private var gnbServiceListener: IGnbServiceListener<GateVO>? = null
    private var serviceItemList: MutableList<GateVO>? = null

    private val durationOfAnimation: Long = 300

    private var onAnimation: Boolean = false
    private var callerService: Int = 0
    private var gnbServiceAdapter: GnbServiceAdapter? = null

    /**
     * Builds an animator that writes each animated value into the content view's layout height.
     * The content stays hidden until the height passes 5px, so a collapsed panel is not briefly
     * drawn at a sliver height. Updates are skipped if no content view has been assigned.
     */
    private fun getSlideAnimator(start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = durationOfAnimation
        animator.addUpdateListener { valueAnimator ->
            val internalContent = viewAnimationContent ?: return@addUpdateListener
            val value = valueAnimator.animatedValue as Int
            val layoutParam = internalContent.layoutParams
            layoutParam.height = value
            internalContent.layoutParams = layoutParam
            if (value > 5 && internalContent.visibility != View.VISIBLE) {
                internalContent.visibility = View.VISIBLE
            }
        }

        return animator
    }

    /**
     * Hides the view and measures it with unconstrained specs to get its natural height; a panel
     * measuring 400px gets a 0→400 expand and a 400→0 collapse. The height is then pinned small
     * until an animation drives it. When the measured height is 0, neither animator is created, so
     * later show and hide calls through these animators do nothing.
     */
    internal fun initAnimatorView(view: View) {
        view.visibility = View.GONE
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight

        val layoutParam = view.layoutParams
        layoutParam.height = 10 // min value
        view.layoutParams = layoutParam
        if (targetHeight > 0) {
            animatorExpand = getSlideAnimator(0, targetHeight)
            animatorExpand?.addListener(object : Animator.AnimatorListener {
                // Expanding makes this whole layout visible but keeps the content gone; the update
                // listener reveals it once the height passes 5px.
                override fun onAnimationStart(animation: Animator) {
                    onAnimation = true
                    visibility = View.VISIBLE
                    viewAnimationContent?.visibility = View.GONE
                }
                override fun onAnimationEnd(animation: Animator) { onAnimation = false }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })

            animatorCollapse = getSlideAnimator(targetHeight, 0)
            animatorCollapse?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { onAnimation = true }
                // Only at the end of the collapse is the layout itself hidden, so
                // isGnbPopupShowing stays true for the whole animation.
                override fun onAnimationEnd(animation: Animator) {
                    viewAnimationContent?.visibility = View.GONE
                    visibility = View.GONE

                    onAnimation = false
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
        }
    }

    private fun initView() {
        viewBindingGnb = LayoutGnbServiceBinding.inflate(LayoutInflater.from(context), this, false)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        this.addView(viewBindingGnb.root, params)

        // A tap on the container outside the list closes the panel with animation.
        viewBindingGnb.viewGnbServiceContainer.setOnClickListener {
            hideGnbServicePopup(true)
        }

        gnbServiceAdapter = GnbServiceAdapter()
        if (!isInEditMode) {
            var width = 0f

            // The adapter item width depends on the locale: 175dp for Chinese and Japanese and
            // 215dp for English. For other locales the adapter keeps its own default.
            if (ECUtil.isCn(context)) {
                width = 175f
            } else if (ECUtil.isEn(context)) {
                width = 215f
            } else if (ECUtil.isJp(context)) {
                width = 175f
            }

            if (width > 0f) {
                gnbServiceAdapter?.viewWidthValue = ECUtil.convertDpToPixel(width).toInt()
            }
        }

        // A pick closes the panel at once without animation. Choosing the already selected gate is
        // reported as a reload rather than a new selection.
        gnbServiceAdapter?.listener = (object : ISelectItemListener<GateVO> {
            override fun onSelect(item: GateVO) {
                hideGnbServicePopup(false)

                if (item.selected) {
                    gnbServiceListener?.onReload(item)
                } else {
                    gnbServiceListener?.onSelect(item)
                }
            }
        })

        setRequestManager()

        viewBindingGnb.listGnbServiceMenu.layoutManager = LinearLayoutManager(context)
        viewBindingGnb.listGnbServiceMenu.adapter = gnbServiceAdapter

        viewAnimationContent = viewBindingGnb.viewGnbServiceContent

        // Animator setup must wait for a pre-draw pass, so it is scheduled here rather than run
        // directly.
        this.recreateView()
    }

    private fun isOnAnimation(): Boolean {
        return onAnimation
    }

    private fun setRequestManager() {
        try {
            // Uses the Activity as Glide's scope unless that Activity is finishing. Any exception
            // is swallowed and leaves the manager null, which makes showGnbServicePopup try again.
            if (context is Activity) {
                val activity = context as Activity
                if (activity != null && !activity.isFinishing) {
                    glideRequestManager = Glide.with(activity)
                }
            } else if (context != null) {
                glideRequestManager = Glide.with(context)
            }

            gnbServiceAdapter?.requestManager = glideRequestManager
        } catch (e: Exception) {
        }
    }

    /**
     * When the panel is already hidden, this only forces GONE and does not report onClosed.
     * onClosed fires right after the collapse starts, before the panel has finished hiding.
     */
    fun hideGnbServicePopup(animate: Boolean) {
        if (!isGnbPopupShowing) {
            visibility = View.GONE
            return
        }

        if (isOnAnimation()) {
            return
        }

        if (animate) {
            animatorCollapse?.start()
        } else {
            visibility = View.GONE
            onAnimation = false
        }

        gnbServiceListener?.onClosed()
    }

    /**
     * Registers a one-shot pre-draw listener that removes itself before building the animators, so
     * they are built once per call instead of on every frame. Returning true lets that frame draw.
     */
    fun recreateView() {
        val internalContent = viewAnimationContent ?: return

        val vto = internalContent.viewTreeObserver ?: return

        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val vtoInternal = internalContent.viewTreeObserver
                if (vtoInternal != null) {
                    vtoInternal.removeOnPreDrawListener(this)
                }

                initAnimatorView(internalContent)

                return true
            }
        })
    }
    /**
     * Shows exactly one of the four padding views, chosen by the caller code. Code 1002 is stored
     * as 2, so after setGnbServiceCaller(1002) it is the gates with gateType 2 that are marked
     * selected. Any already loaded list is re-marked and pushed to the adapter.
     */
    fun setGnbServiceCaller(caller: Int) {
        callerService = caller

        when (callerService) {
            1 -> {
                viewBindingGnb.viewPaddingEc.visibility = View.VISIBLE
                viewBindingGnb.viewPaddingTipping.visibility = View.GONE
                viewBindingGnb.viewPaddingTippingCn.visibility = View.GONE
                viewBindingGnb.viewPaddingTrip.visibility = View.GONE
            }
            1002 -> {
                viewBindingGnb.viewPaddingEc.visibility = View.GONE
                viewBindingGnb.viewPaddingTipping.visibility = View.GONE
                viewBindingGnb.viewPaddingTippingCn.visibility = View.VISIBLE
                viewBindingGnb.viewPaddingTrip.visibility = View.GONE

                callerService = 2
            }
            4 -> {
                viewBindingGnb.viewPaddingEc.visibility = View.GONE
                viewBindingGnb.viewPaddingTipping.visibility = View.GONE
                viewBindingGnb.viewPaddingTippingCn.visibility = View.GONE
                viewBindingGnb.viewPaddingTrip.visibility = View.VISIBLE
            }
            else -> {
                viewBindingGnb.viewPaddingEc.visibility = View.GONE
                viewBindingGnb.viewPaddingTipping.visibility = View.VISIBLE
                viewBindingGnb.viewPaddingTippingCn.visibility = View.GONE
                viewBindingGnb.viewPaddingTrip.visibility = View.GONE
            }
        }

        serviceItemList?.let { list ->
            list.forEach { gate ->
                gate.selected = gate.gateType == callerService
            }

            gnbServiceAdapter?.setItems(list)
        }
    }

    /**
     * Copies the gates into this view's own list and marks the selection against the current
     * callerService. For a null or empty input, the list is cleared but the adapter is not sent a
     * new list, and isValidServiceData becomes false.
     */
    fun setGnbServiceData(gates: List<GateVO>?) {
        if (serviceItemList == null) {
            serviceItemList = ArrayList()
        }

        serviceItemList?.let { list ->
            list.clear()

            if (gates != null && gates.isNotEmpty()) {
                list.addAll(gates)
                list.forEach { gate ->
                    gate.selected = gate.gateType == callerService
                }

                gnbServiceAdapter?.setItems(list)
            }
        }
    }

    val isValidServiceData: Boolean
        get() = serviceItemList?.isNotEmpty() ?: false

    fun setGnbServiceListener(listener: IGnbServiceListener<GateVO>?) {
        gnbServiceListener = listener
    }

    /**
     * Ignored while the panel is visible or animating. If the Glide manager could not be created
     * earlier, setup is retried here. onOpened fires as the expand starts, before it finishes.
     */
    fun showGnbServicePopup() {
        if (context == null) return

        if (isGnbPopupShowing) return

        if (isOnAnimation()) return

        if (glideRequestManager == null) {
            setRequestManager()
        }

        animatorExpand?.start()

        gnbServiceListener?.onOpened()
    }

    /**
     * Showing is judged by this layout's visibility, which goes VISIBLE when the expand starts and
     * GONE only after the collapse ends.
     */
    val isGnbPopupShowing: Boolean
        get() = visibility == View.VISIBLE
}
