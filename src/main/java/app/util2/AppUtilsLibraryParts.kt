/*
 * Turns a session object into JSON and back, builds typefaces and scales values for the interfaces
 * the class implements, and keeps attribute-id arrays, shared instances and static helpers in its
 * companion. The JSON path runs from g through sessionToJson, which nests deviceToJson and
 * applicationInfoToJson, and back through d, which reads the same keys; a session written by one
 * can be read by the other, except for the three device values that are never written. The
 * companion's three executor getters each create their instance once in a static field under a
 * class lock and then return that same instance. Text-unit helpers pack a type into the high word
 * and a float's bits into the low word of one Long, and the descriptor helpers turn a type into a
 * JVM descriptor string and parse one back. The remaining helpers (zig-zag decoding, binary
 * search, recursive deletion, composer-based colour and alpha reads) keep no state of their own.
 */
package app.util2

import android.content.res.AssetManager
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import com.telvero.android.R
import com.telvero.android.data.ErrorResponse
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.ErrorContext
import com.squareup.moshi.Moshi
import app.util3.ErrorMessageResources
import app.ui.model.ErrorMessage
import api.NetworkResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.SocketTimeoutException
import java.text.ParseException
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.zip.ZipFile
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Library internals that the shrinker had merged into AppUtils (session JSON, Compose text and
 * colour defaults, bytecode descriptors, Material attribute arrays, dialog fonts, executors); kept
 * apart from the app's helpers and out of the build, as nothing in the app calls them.
 */
class AppUtilsLibraryParts : de.g2_2<Any?>, o7.e0_2<Float>, ge.a_2<Any?, Any?>, r9.b_2<Any?, Any?>, u2.f0_2,
    v8.f_2<Any?> {

    /**
     * Casts session to v8.o0_2, so an argument of any other type throws ClassCastException here
     * rather than returning null; a JSONException while writing is caught inside sessionToJson and
     * comes back as null.
     */
    override fun g(session: Any?): String? {
        val result = sessionToJson(session as v8.o0_2)
        return result
    }

    override fun j(session: ge.i_2<Any?>?): Any? {
        return null
    }

    override fun a(): Any? {
        de.j2_2.a
        return zd.z8_2.y.a().B()
    }

    /**
     * Passes the name's A value as the family name; createTypeface returns Typeface.DEFAULT only
     * when style is 0, the weight is u2.z_2.D and that family name is null or empty.
     */
    override fun c(name: u2.a0_2, fontWeight: u2.z_2, style: Int): Typeface {
        return createTypeface(name.A, fontWeight, style)
    }

    /**
     * Same as c with no family name, so the base is Typeface.DEFAULT and only weight and style can
     * change the result.
     */
    override fun e(weight: u2.z_2, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * Scales default by the factor o7.o_2.d(weight) returns; for example, a factor of 0.5 with a
     * default of 16 gives 8.
     */
    override fun v(weight: p7.b_2, default: Float): Float {
        return o7.o_2.d(weight) * default
    }

    /**
     * Returns the listener it was given; type is never read, so every type gets the same result.
     */
    override fun b(listener: f9.v_2<Any?>, type: c9.h_2): f9.v_2<Any?> {
        return listener
    }

    /**
     * The name is in slash form, as internal names are; typeToDescriptor renders this type as
     * "Ljava/lang/Class;".
     */
    fun classType(): b40.n_2.b_2 {
        return b40.n_2.b_2("java/lang/Class")
    }

    /**
     * Casts to b40.n_2 first, so any other argument throws ClassCastException; arrays, primitives
     * and object types then go through typeToDescriptor.
     */
    fun descriptorString(type: Any?): String {
        return typeToDescriptor(type as b40.n_2)
    }

    /**
     * internalName must already use slashes (for example java/lang/String); it is passed to the
     * constructor as given, and typeToDescriptor later wraps it in L and ;.
     */
    fun createObjectType(internalName: String): b40.n_2.b_2 {
        return b40.n_2.b_2(internalName)
    }

    /**
     * Maps the enum's position, not its name, onto the eight fields a through h of b40.n_2 in
     * order; an ordinal of 8 or more throws NoWhenBranchMatchedException, and reordering the
     * enum's constants changes which field each one gets.
     */
    fun createPrimitiveType(type: g30.k_2): b40.n_2.c_2 {
        val primitiveType: b40.n_2.c_2
        when (type.ordinal) {
            0 -> primitiveType = b40.n_2.a
            1 -> primitiveType = b40.n_2.b
            2 -> primitiveType = b40.n_2.c
            3 -> primitiveType = b40.n_2.d
            4 -> primitiveType = b40.n_2.e
            5 -> primitiveType = b40.n_2.f
            6 -> primitiveType = b40.n_2.g
            7 -> primitiveType = b40.n_2.h
            else -> throw NoWhenBranchMatchedException()
        }
        return primitiveType
    }

    /**
     * Reads the text sessionToJson writes; a JSONException from malformed text or from any
     * required key read with getString, getLong or getInt is caught at the end, so one missing
     * required key makes the whole result null.
     */
    override fun d(sessionJson: String): Any? {
        var session: v8.o0_2? = null
        try {
            val json = JSONObject(sessionJson)
            // A missing or non-object "device" leaves device null, which is what sessionToJson
            // produces for a null device, because putting a null value removes the key.
            val deviceJson = json.optJSONObject("device")
            val device: v8.l1_2?
            if (deviceJson != null) {
                // udid, name, deviceType and applicationToken are required and throw when absent;
                // the other device keys use optString, which yields an empty string when the key
                // is missing.
                val udid = deviceJson.getString("udid")
                val name = deviceJson.getString("name")
                val deviceType = deviceJson.getString("deviceType")
                val osVersion = deviceJson.optString("osVersion")
                val version = deviceJson.optString("version")
                val build = deviceJson.optString("build")
                val language = deviceJson.optString("language")
                val timezone = deviceJson.optString("timezone")
                val sdkType = deviceJson.optString("sdkType")
                val applicationToken = deviceJson.getString("applicationToken")
                val sdkVersion = deviceJson.optString("sdkVersion")
                // The last three constructor values are fixed at 0, 0 and false because
                // deviceToJson never writes them, so whatever they held does not survive a write
                // followed by a read.
                device = v8.l1_2(
                    udid, name, deviceType, osVersion, version, build, language, timezone, sdkType,
                    applicationToken, sdkVersion, 0L, 0L, false
                )
            } else {
                device = null
            }
            val applicationVersionJson = json.optJSONObject("applicationVersion")
            val appVersionInfo: t5.c_2?
            if (applicationVersionJson != null) {
                val versionName = applicationVersionJson.getString("versionName")
                val versionCode = applicationVersionJson.getString("versionCode")
                val applicationJson = applicationVersionJson.optJSONObject("application")
                // The nested "application" object is optional; without it key is null, matching
                // applicationInfoToJson, which writes that object only for a non-null key.
                val key = if (applicationJson != null) applicationJson.getString("key") else null
                // The second argument is 1 on every read; nothing taken from the JSON sets it.
                val application = w.b_2(key, 1)
                appVersionInfo = t5.c_2(application, versionName, versionCode)
            } else {
                appVersionInfo = null
            }
            // optDouble returns NaN for a missing or non-numeric value, which becomes 0; otherwise
            // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.85 stays
            // 0.85 before narrowing to float.
            val batteryLevelValue: Double = json.optDouble("batteryLevel")
            val batteryLevel =
                if (batteryLevelValue.isNaN()) 0.0f else BigDecimal.valueOf(batteryLevelValue).toFloat()
            // A missing freeRam reads as 0 instead of failing, unlike totalRam and ramUsed below,
            // which are required.
            val freeRam = json.optLong("freeRam")
            // A missing "time" and a text that the object from v8.i_2.a() cannot parse both fall
            // back to the current time, so this key never makes the read fail; sessionToJson
            // writes it with format from that same call.
            val timeText: String? = json.optString("time", null)
            val time: Date? = try {
                if (timeText != null) v8.i_2.a().parse(timeText) else Date()
            } catch (e: ParseException) {
                Date()
            }
            // From here timezone, totalRam, ramUsed, orientation, sdkType, localSessionId and
            // sessionId are required, while osVersion, language and sessionIdentifier default to
            // empty strings.
            val timezone = json.getString("timezone")
            val totalRam = json.getLong("totalRam")
            val ramUsed = json.getLong("ramUsed")
            val orientation = json.getInt("orientation")
            val sdkType = json.getString("sdkType")
            val localSessionId = json.getLong("localSessionId")
            val sessionId = json.getLong("sessionId")
            val osVersion = json.optString("osVersion")
            val language = json.optString("language")
            val sessionIdentifier = json.optString("sessionIdentifier")
            // Argument order must match the constructor's; osVersion, language, timezone and
            // sdkType here are the session's own top-level keys, separate from the device keys
            // with the same names.
            session = v8.o0_2(
                device,
                appVersionInfo,
                batteryLevel,
                freeRam,
                time,
                osVersion,
                language,
                timezone,
                totalRam,
                ramUsed,
                orientation,
                sdkType,
                localSessionId,
                sessionId,
                sessionIdentifier
            )
        } catch (e: JSONException) {
            // session is still null at this point, so callers get null rather than a partly built
            // session.
            ca.g.n(e)
        }
        return session
    }

    companion object {


        /**
         * Each array lists attribute ids in the order a TypedArray from obtainStyledAttributes
         * reports their values: the id at index i is read back at index i, so inserting or
         * reordering an id shifts every later index its readers use.
         */
        @JvmField
        val vectorDrawableAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        /**
         * android.R.attr.name sits at index 0 in all four vector arrays, so code reading the name
         * can use one index for a drawable, group, path or clip path.
         */
        @JvmField
        val vectorGroupAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val vectorPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        /**
         * pathData sits at index 1 here but at index 2 in vectorPathAttrs, so a reader shared
         * between the two cannot use one index for it.
         */
        @JvmField
        val vectorClipPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData
        )

        /**
         * DEFAULT, SHARED, COMMON and STANDARD are four separate instances; instances hold no
         * fields of their own, so any of them gives the same results, but they are distinct
         * objects and compare unequal with ===.
         */
        @JvmField
        val DEFAULT = AppUtilsLibraryParts()

        @JvmField
        val SHARED = AppUtilsLibraryParts()

        /**
         * Platform ids from android.R.attr come before the app's R.attr ids here; a TypedArray
         * lookup goes by each id's position in the array, not by which R class it came from.
         */
        @JvmField
        val appBarAttrs = intArrayOf(
            android.R.attr.background,
            android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster,
            R.attr.elevation,
            R.attr.expanded,
            R.attr.liftOnScroll,
            R.attr.liftOnScrollTargetViewId,
            R.attr.statusBarForeground
        )

        @JvmField
        val appBarLayoutParamsAttrs =
            intArrayOf(R.attr.layout_scrollEffect, R.attr.layout_scrollFlags, R.attr.layout_scrollInterpolator)

        @JvmField
        val badgeAttrs = intArrayOf(
            R.attr.backgroundColor,
            R.attr.badgeGravity,
            R.attr.badgeRadius,
            R.attr.badgeTextColor,
            R.attr.badgeWidePadding,
            R.attr.badgeWithTextRadius,
            R.attr.horizontalOffset,
            R.attr.horizontalOffsetWithText,
            R.attr.maxCharacterCount,
            R.attr.number,
            R.attr.verticalOffset,
            R.attr.verticalOffsetWithText
        )

        @JvmField
        val bottomSheetAttrs = intArrayOf(
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.elevation,
            R.attr.backgroundTint,
            R.attr.behavior_draggable,
            R.attr.behavior_expandedOffset,
            R.attr.behavior_fitToContents,
            R.attr.behavior_halfExpandedRatio,
            R.attr.behavior_hideable,
            R.attr.behavior_peekHeight,
            R.attr.behavior_saveFlags,
            R.attr.behavior_skipCollapsed,
            R.attr.gestureInsetBottomIgnored,
            R.attr.marginLeftSystemWindowInsets,
            R.attr.marginRightSystemWindowInsets,
            R.attr.marginTopSystemWindowInsets,
            R.attr.paddingBottomSystemWindowInsets,
            R.attr.paddingLeftSystemWindowInsets,
            R.attr.paddingRightSystemWindowInsets,
            R.attr.paddingTopSystemWindowInsets,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay
        )

        @JvmField
        val chipAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.checkable,
            R.attr.checkedIcon,
            R.attr.checkedIconEnabled,
            R.attr.checkedIconTint,
            R.attr.checkedIconVisible,
            R.attr.chipBackgroundColor,
            R.attr.chipCornerRadius,
            R.attr.chipEndPadding,
            R.attr.chipIcon,
            R.attr.chipIconEnabled,
            R.attr.chipIconSize,
            R.attr.chipIconTint,
            R.attr.chipIconVisible,
            R.attr.chipMinHeight,
            R.attr.chipMinTouchTargetSize,
            R.attr.chipStartPadding,
            R.attr.chipStrokeColor,
            R.attr.chipStrokeWidth,
            R.attr.chipSurfaceColor,
            R.attr.closeIcon,
            R.attr.closeIconEnabled,
            R.attr.closeIconEndPadding,
            R.attr.closeIconSize,
            R.attr.closeIconStartPadding,
            R.attr.closeIconTint,
            R.attr.closeIconVisible,
            R.attr.ensureMinTouchTargetSize,
            R.attr.hideMotionSpec,
            R.attr.iconEndPadding,
            R.attr.iconStartPadding,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.showMotionSpec,
            R.attr.textEndPadding,
            R.attr.textStartPadding
        )

        @JvmField
        val chipGroupAttrs = intArrayOf(
            R.attr.checkedChip,
            R.attr.chipSpacing,
            R.attr.chipSpacingHorizontal,
            R.attr.chipSpacingVertical,
            R.attr.selectionRequired,
            R.attr.singleLine,
            R.attr.singleSelection
        )

        @JvmField
        val clockFaceAttrs = intArrayOf(R.attr.clockFaceBackgroundColor, R.attr.clockNumberTextColor)

        @JvmField
        val clockHandAttrs = intArrayOf(R.attr.clockHandColor, R.attr.materialCircleRadius, R.attr.selectorSize)

        @JvmField
        val collapsingToolbarAttrs = intArrayOf(
            R.attr.collapsedTitleGravity,
            R.attr.collapsedTitleTextAppearance,
            R.attr.collapsedTitleTextColor,
            R.attr.contentScrim,
            R.attr.expandedTitleGravity,
            R.attr.expandedTitleMargin,
            R.attr.expandedTitleMarginBottom,
            R.attr.expandedTitleMarginEnd,
            R.attr.expandedTitleMarginStart,
            R.attr.expandedTitleMarginTop,
            R.attr.expandedTitleTextAppearance,
            R.attr.expandedTitleTextColor,
            R.attr.extraMultilineHeightEnabled,
            R.attr.forceApplySystemWindowInsetTop,
            R.attr.maxLines,
            R.attr.scrimAnimationDuration,
            R.attr.scrimVisibleHeightTrigger,
            R.attr.statusBarScrim,
            R.attr.title,
            R.attr.titleCollapseMode,
            R.attr.titleEnabled,
            R.attr.titlePositionInterpolator,
            R.attr.toolbarId
        )

        @JvmField
        val collapsingLayoutParamsAttrs =
            intArrayOf(R.attr.layout_collapseMode, R.attr.layout_collapseParallaxMultiplier)

        @JvmField
        val extendedFabAttrs = intArrayOf(R.attr.behavior_autoHide, R.attr.behavior_autoShrink)

        @JvmField
        val floatingActionButtonAttrs = intArrayOf(
            android.R.attr.enabled,
            R.attr.backgroundTint,
            R.attr.backgroundTintMode,
            R.attr.borderWidth,
            R.attr.elevation,
            R.attr.ensureMinTouchTargetSize,
            R.attr.fabCustomSize,
            R.attr.fabSize,
            R.attr.hideMotionSpec,
            R.attr.hoveredFocusedTranslationZ,
            R.attr.maxImageSize,
            R.attr.pressedTranslationZ,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.showMotionSpec,
            R.attr.useCompatPadding
        )

        @JvmField
        val fabBehaviorAttrs = intArrayOf(R.attr.behavior_autoHide)

        @JvmField
        val flowLayoutAttrs = intArrayOf(R.attr.itemSpacing, R.attr.lineSpacing)

        @JvmField
        val foregroundAttrs =
            intArrayOf(android.R.attr.foreground, android.R.attr.foregroundGravity, R.attr.foregroundInsidePadding)

        @JvmField
        val insetLayerAttrs = intArrayOf(
            R.attr.backgroundInsetBottom,
            R.attr.backgroundInsetEnd,
            R.attr.backgroundInsetStart,
            R.attr.backgroundInsetTop
        )

        @JvmField
        val autoCompleteAttrs = intArrayOf(
            android.R.attr.inputType,
            R.attr.simpleItemLayout,
            R.attr.simpleItems
        )

        @JvmField
        val materialButtonAttrs = intArrayOf(
            android.R.attr.background,
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            android.R.attr.checkable,
            R.attr.backgroundTint,
            R.attr.backgroundTintMode,
            R.attr.cornerRadius,
            R.attr.elevation,
            R.attr.icon,
            R.attr.iconGravity,
            R.attr.iconPadding,
            R.attr.iconSize,
            R.attr.iconTint,
            R.attr.iconTintMode,
            R.attr.rippleColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.strokeColor,
            R.attr.strokeWidth
        )

        @JvmField
        val toggleButtonGroupAttrs =
            intArrayOf(R.attr.checkedButton, R.attr.selectionRequired, R.attr.singleSelection)

        @JvmField
        val calendarAttrs = intArrayOf(
            android.R.attr.windowFullscreen,
            R.attr.dayInvalidStyle,
            R.attr.daySelectedStyle,
            R.attr.dayStyle,
            R.attr.dayTodayStyle,
            R.attr.nestedScrollable,
            R.attr.rangeFillColor,
            R.attr.yearSelectedStyle,
            R.attr.yearStyle,
            R.attr.yearTodayStyle
        )

        @JvmField
        val navigationItemAttrs = intArrayOf(
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            R.attr.itemFillColor,
            R.attr.itemShapeAppearance,
            R.attr.itemShapeAppearanceOverlay,
            R.attr.itemStrokeColor,
            R.attr.itemStrokeWidth,
            R.attr.itemTextColor
        )

        @JvmField
        val checkboxAttrs =
            intArrayOf(R.attr.buttonTint, R.attr.centerIfNoTextEnabled, R.attr.useMaterialThemeColors)

        @JvmField
        val radioButtonAttrs = intArrayOf(R.attr.buttonTint, R.attr.useMaterialThemeColors)

        @JvmField
        val shapeAppearanceAttrs = intArrayOf(R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay)

        /**
         * android.R.attr.lineHeight and R.attr.lineHeight are different ids at indexes 1 and 2, so
         * both can be read from one TypedArray; textAppearanceLineHeightAttrs repeats that layout.
         */
        @JvmField
        val textViewLineHeightAttrs = intArrayOf(
            android.R.attr.letterSpacing,
            android.R.attr.lineHeight,
            R.attr.lineHeight
        )

        @JvmField
        val textAppearanceLineHeightAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            R.attr.lineHeight
        )

        @JvmField
        val toolbarAttrs = intArrayOf(
            R.attr.logoAdjustViewBounds,
            R.attr.logoScaleType,
            R.attr.navigationIconTint,
            R.attr.subtitleCentered,
            R.attr.titleCentered
        )

        @JvmField
        val navigationViewAttrs = intArrayOf(
            android.R.attr.layout_gravity,
            android.R.attr.background,
            android.R.attr.fitsSystemWindows,
            android.R.attr.maxWidth,
            R.attr.bottomInsetScrimEnabled,
            R.attr.dividerInsetEnd,
            R.attr.dividerInsetStart,
            R.attr.drawerLayoutCornerSize,
            R.attr.elevation,
            R.attr.headerLayout,
            R.attr.itemBackground,
            R.attr.itemHorizontalPadding,
            R.attr.itemIconPadding,
            R.attr.itemIconSize,
            R.attr.itemIconTint,
            R.attr.itemMaxLines,
            R.attr.itemRippleColor,
            R.attr.itemShapeAppearance,
            R.attr.itemShapeAppearanceOverlay,
            R.attr.itemShapeFillColor,
            R.attr.itemShapeInsetBottom,
            R.attr.itemShapeInsetEnd,
            R.attr.itemShapeInsetStart,
            R.attr.itemShapeInsetTop,
            R.attr.itemTextAppearance,
            R.attr.itemTextColor,
            R.attr.itemVerticalPadding,
            R.attr.menu,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.subheaderColor,
            R.attr.subheaderInsetEnd,
            R.attr.subheaderInsetStart,
            R.attr.subheaderTextAppearance,
            R.attr.topInsetScrimEnabled
        )

        @JvmField
        val circleAttrs = intArrayOf(R.attr.materialCircleRadius)

        @JvmField
        val scrimInsetAttrs = intArrayOf(R.attr.insetForeground)

        @JvmField
        val overlapAttrs = intArrayOf(R.attr.behavior_overlapTop)

        @JvmField
        val shapeCornerAttrs = intArrayOf(
            R.attr.cornerFamily,
            R.attr.cornerFamilyBottomLeft,
            R.attr.cornerFamilyBottomRight,
            R.attr.cornerFamilyTopLeft,
            R.attr.cornerFamilyTopRight,
            R.attr.cornerSize,
            R.attr.cornerSizeBottomLeft,
            R.attr.cornerSizeBottomRight,
            R.attr.cornerSizeTopLeft,
            R.attr.cornerSizeTopRight
        )

        @JvmField
        val sliderAttrs = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.value,
            android.R.attr.stepSize,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            R.attr.haloColor,
            R.attr.haloRadius,
            R.attr.labelBehavior,
            R.attr.labelStyle,
            R.attr.thumbColor,
            R.attr.thumbElevation,
            R.attr.thumbRadius,
            R.attr.thumbStrokeColor,
            R.attr.thumbStrokeWidth,
            R.attr.tickColor,
            R.attr.tickColorActive,
            R.attr.tickColorInactive,
            R.attr.tickVisible,
            R.attr.trackColor,
            R.attr.trackColorActive,
            R.attr.trackColorInactive,
            R.attr.trackHeight
        )

        @JvmField
        val snackbarAttrs = intArrayOf(
            android.R.attr.maxWidth,
            R.attr.actionTextColorAlpha,
            R.attr.animationMode,
            R.attr.backgroundOverlayColorAlpha,
            R.attr.backgroundTint,
            R.attr.backgroundTintMode,
            R.attr.elevation,
            R.attr.maxActionInlineWidth
        )

        @JvmField
        val tabLayoutAttrs = intArrayOf(
            R.attr.tabBackground,
            R.attr.tabContentStart,
            R.attr.tabGravity,
            R.attr.tabIconTint,
            R.attr.tabIconTintMode,
            R.attr.tabIndicator,
            R.attr.tabIndicatorAnimationDuration,
            R.attr.tabIndicatorAnimationMode,
            R.attr.tabIndicatorColor,
            R.attr.tabIndicatorFullWidth,
            R.attr.tabIndicatorGravity,
            R.attr.tabIndicatorHeight,
            R.attr.tabInlineLabel,
            R.attr.tabMaxWidth,
            R.attr.tabMinWidth,
            R.attr.tabMode,
            R.attr.tabPadding,
            R.attr.tabPaddingBottom,
            R.attr.tabPaddingEnd,
            R.attr.tabPaddingStart,
            R.attr.tabPaddingTop,
            R.attr.tabRippleColor,
            R.attr.tabSelectedTextColor,
            R.attr.tabTextAppearance,
            R.attr.tabTextColor,
            R.attr.tabUnboundedRipple
        )

        /**
         * fontFamily appears twice, at index 10 from the platform and at 12 from the app;
         * fontVariationSettings, at index 13, comes from a third R class, and its index is fixed
         * by its position like any other.
         */
        @JvmField
        val textAppearanceAttrs = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            R.attr.fontFamily,
            ai.brarelio.ar.R.attr.fontVariationSettings,
            R.attr.textAllCaps,
            R.attr.textLocale
        )

        @JvmField
        val textInputFocusAttrs = intArrayOf(R.attr.textInputLayoutFocusedRectEnabled)

        @JvmField
        val textInputLayoutAttrs = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.textColorHint,
            android.R.attr.maxWidth,
            android.R.attr.minWidth,
            android.R.attr.hint,
            android.R.attr.maxEms,
            android.R.attr.minEms,
            R.attr.boxBackgroundColor,
            R.attr.boxBackgroundMode,
            R.attr.boxCollapsedPaddingTop,
            R.attr.boxCornerRadiusBottomEnd,
            R.attr.boxCornerRadiusBottomStart,
            R.attr.boxCornerRadiusTopEnd,
            R.attr.boxCornerRadiusTopStart,
            R.attr.boxStrokeColor,
            R.attr.boxStrokeErrorColor,
            R.attr.boxStrokeWidth,
            R.attr.boxStrokeWidthFocused,
            R.attr.counterEnabled,
            R.attr.counterMaxLength,
            R.attr.counterOverflowTextAppearance,
            R.attr.counterOverflowTextColor,
            R.attr.counterTextAppearance,
            R.attr.counterTextColor,
            R.attr.endIconCheckable,
            R.attr.endIconContentDescription,
            R.attr.endIconDrawable,
            R.attr.endIconMode,
            R.attr.endIconTint,
            R.attr.endIconTintMode,
            R.attr.errorContentDescription,
            R.attr.errorEnabled,
            R.attr.errorIconDrawable,
            R.attr.errorIconTint,
            R.attr.errorIconTintMode,
            R.attr.errorTextAppearance,
            R.attr.errorTextColor,
            R.attr.expandedHintEnabled,
            R.attr.helperText,
            R.attr.helperTextEnabled,
            R.attr.helperTextTextAppearance,
            R.attr.helperTextTextColor,
            R.attr.hintAnimationEnabled,
            R.attr.hintEnabled,
            R.attr.hintTextAppearance,
            R.attr.hintTextColor,
            R.attr.passwordToggleContentDescription,
            R.attr.passwordToggleDrawable,
            R.attr.passwordToggleEnabled,
            R.attr.passwordToggleTint,
            R.attr.passwordToggleTintMode,
            R.attr.placeholderText,
            R.attr.placeholderTextAppearance,
            R.attr.placeholderTextColor,
            R.attr.prefixText,
            R.attr.prefixTextAppearance,
            R.attr.prefixTextColor,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay,
            R.attr.startIconCheckable,
            R.attr.startIconContentDescription,
            R.attr.startIconDrawable,
            R.attr.startIconTint,
            R.attr.startIconTintMode,
            R.attr.suffixText,
            R.attr.suffixTextAppearance,
            R.attr.suffixTextColor
        )

        @JvmField
        val materialTextAttrs = intArrayOf(
            android.R.attr.textAppearance,
            R.attr.enforceMaterialTheme,
            R.attr.enforceTextAppearance
        )

        @JvmField
        val materialTextViewAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.textColor,
            android.R.attr.padding,
            android.R.attr.layout_margin,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            android.R.attr.text,
            R.attr.backgroundTint
        )

        @JvmField
        val COMMON = AppUtilsLibraryParts()

        @JvmField
        val STANDARD = AppUtilsLibraryParts()

        /**
         * A zero-length array has no elements to write, so this one instance can serve every
         * caller that needs an empty array.
         */
        @JvmField
        val emptyIntArray = IntArray(0)

        @JvmField
        val emptyObjectArray = arrayOfNulls<Any>(0)

        /**
         * attr must be non-null: null throws IllegalArgumentException before the theme is touched.
         * The attribute is resolved against the theme of dialog.F, and a resource id of 0 means
         * the theme gives none, so nothing further happens.
         */
        @JvmStatic
        fun font(dialog: a7.e_2, attr: Int?) {
            if (attr == null) {
                throw IllegalArgumentException("font: You must specify a resource ID or literal value")
            }
            requireNotNull(attr)
            val array = dialog.F.theme.obtainStyledAttributes(intArrayOf(attr))
            try {
                val resourceId = array.getResourceId(0, 0)
                if (resourceId != 0) {
                    val context = dialog.F
                    // Any Throwable from r3.f_2.a is printed and swallowed, so the caller gets no
                    // sign that it failed.
                    try {
                        r3.f_2.a(context, resourceId)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } finally {
                // Recycling in finally returns the TypedArray even when the lookup throws; array
                // must not be read after this call.
                array.recycle()
            }
        }

        // Both branches only evaluate the luminance; the disabled alpha is the same either way.
        @JvmStatic
        fun disabledAlpha(composer: f1.j_2): Float {
            // Every path makes these two e calls and, before returning, the two E calls; an early
            // return added between them would skip the E calls.
            composer.e(621183615)
            f1.g0_2.a_5
            composer.e(-1528360391)
            val contentColor = (composer.z(b1.u0_2.a_5) as v1.s_2).a
            if ((composer.z(b1.p0_2.a_5) as b1.o0_2).d()) {
                b40.l_2.C0(contentColor)
            } else {
                b40.l_2.C0(contentColor)
            }
            composer.E()
            composer.E()
            return 0.38f
        }

        /**
         * 4294967296 is 1 shl 32, so the packed result has bit 32 set and hasNoUnitType returns
         * false for it; the double is narrowed to float first, so 0.1 is stored as 0.1f.
         */
        @JvmStatic
        fun textUnitFromDouble(value: Double): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        /**
         * Example: 16 becomes 16f, whose bits are 0x41800000, so the result is 0x1_4180_0000.
         */
        @JvmStatic
        fun textUnitFromInt(value: Int): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        /**
         * Runs the listeners in list order on the calling thread; a throwing listener stops the
         * rest, and one that adds to or removes from listeners while it runs makes the iterator
         * throw ConcurrentModificationException.
         */
        @JvmStatic
        fun invokeAll(listeners: ArrayList<(a7.e_2) -> Unit>, dialog: a7.e_2) {
            for (listener in listeners) {
                listener.invoke(dialog)
            }
        }

        /**
         * The fast path reads b0.e_2.y without a lock; when it is null the class lock is taken and
         * the field checked again, so threads racing here create only one instance between them.
         */
        @JvmStatic
        fun sharedExecutor(): b0.e_2 {
            val instance: b0.e_2
            if (b0.e_2.y != null) {
                instance = b0.e_2.y
            } else {
                synchronized(b0.e_2::class.java) {
                    if (b0.e_2.y == null) {
                        b0.e_2.y = b0.e_2()
                    }
                }
                instance = b0.e_2.y
            }
            return instance
        }

        // The unit type lives in bits 32..39; zero means no unit.
        @JvmStatic
        fun hasNoUnitType(value: Long): Boolean {
            b3.m_2.b
            // Example: textUnitFromInt(16) gives 0x1_4180_0000, whose masked bits are
            // 0x1_0000_0000, so this returns false; a plain 0x4180_0000 returns true because its
            // float bits sit below bit 32.
            return (value and 0xff00000000L) == 0L
        }

        // Modes 1, 2 and 3 select synchronized, publication and unsafe initialization.
        @JvmStatic
        fun newLazy(mode: Int, initializer: () -> Any?): Lazy<Any?> {
            // Example: mode 2 gives index 1 and PUBLICATION. Mode 0 throws NullPointerException,
            // and any mode below 0 or above 3 reaches NoWhenBranchMatchedException.
            if (mode == 0) {
                throw NullPointerException()
            }
            val index = mode - 1
            val result: Lazy<Any?>
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    result = lazy(LazyThreadSafetyMode.NONE, initializer)
                } else {
                    result = lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
                }
            } else {
                result = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
            }
            return result
        }

        /**
         * Same result as newLazy(1, initializer), without the mode check.
         */
        @JvmStatic
        fun synchronizedLazy(initializer: () -> Any?): Lazy<Any?> {
            return lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
        }

        /**
         * Same check, lock and check again pattern on b0.f_2.a; Looper.getMainLooper() does not
         * depend on the calling thread, so the Handler is bound to the main looper whichever
         * thread calls first.
         */
        @JvmStatic
        fun mainThreadExecutor(): b0.b_2 {
            val instance: b0.b_2
            if (b0.f_2.a != null) {
                instance = b0.f_2.a
            } else {
                synchronized(b0.f_2::class.java) {
                    if (b0.f_2.a == null) {
                        b0.f_2.a = b0.b_2(Handler(Looper.getMainLooper()))
                    }
                }
                instance = b0.f_2.a
            }
            return instance
        }

        /**
         * The block runs on the fresh builder before builder.a.a() is read, so whatever it sets is
         * included; url goes to the result unchanged and may be null.
         */
        @JvmStatic
        fun buildRequest(url: String?, block: x4.k_2.() -> Unit): x4.e_2 {
            val builder = x4.k_2()
            builder.block()
            val argument = builder.a.a()
            return x4.e_2(url, argument)
        }

        /**
         * The float bits are masked to 32 bits because toLong sign-extends: -1f has bits
         * 0xBF800000, a negative Int, and without the mask the upper 32 ones would overwrite the
         * type. Example: type 1 shl 32 with 1.5f (0x3FC00000) gives 0x1_3FC0_0000.
         */
        @JvmStatic
        fun packTextUnit(type: Long, value: Float): Long {
            val packed = type or (value.toBits().toLong() and 0xffffffffL)
            b3.m_2.b
            return packed
        }

        /**
         * Recurses for arrays, so an array of arrays of java/lang/String becomes
         * "[[Ljava/lang/String;". A primitive whose i is null renders as "V", the same null form
         * parseTypeDescriptor builds from "V".
         */
        @JvmStatic
        fun typeToDescriptor(type: b40.n_2): String = when (type) {
            is b40.n_2.a_2 -> "[" + typeToDescriptor(type.i)
            is b40.n_2.c_2 -> type.i?.g() ?: "V"
            is b40.n_2.b_2 -> "L" + type.i + ";"
            else -> throw NoWhenBranchMatchedException()
        }

        // Rounds half up to one decimal place.
        @JvmStatic
        fun toStringAsFixed(value: Float): String {
            // digits is 1 on every call, so factor is 10. Example: 1.26f scales to 12.6 and
            // truncates to 12; the 0.6 remainder rounds it up to 13, giving "1.3". For -1.26f the
            // remainder is negative, so -12 stays and the result is "-1.2".
            val digits = Math.max(1, 0)
            val factor = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (digits > 0) rounded.toString() else rounded.toInt().toString()
        }

        /**
         * Key names must stay equal to the ones d reads. A null device or application version is
         * passed to put as null, which removes the key, so d reads it back as null; a NaN or
         * infinite battery level makes put throw JSONException and the whole result null.
         */
        @JvmStatic
        fun sessionToJson(session: v8.o0_2): String? {
            return try {
                val jsonObject = JSONObject()
                jsonObject.put("device", session.a?.let { deviceToJson(it) })
                jsonObject.put("applicationVersion", session.b?.let { applicationInfoToJson(it) })
                jsonObject.put("batteryLevel", session.c.toDouble())
                jsonObject.put("freeRam", session.d)
                jsonObject.put("time", v8.i_2.a().format(session.e))
                jsonObject.put("osVersion", session.f)
                jsonObject.put("language", session.g)
                jsonObject.put("timezone", session.h)
                jsonObject.put("totalRam", session.i)
                jsonObject.put("ramUsed", session.j)
                jsonObject.put("orientation", session.k)
                jsonObject.put("sdkType", session.l)
                jsonObject.put("localSessionId", session.m)
                jsonObject.put("sessionId", session.n)
                jsonObject.put("sessionIdentifier", session.o)
                jsonObject.toString()
            } catch (e: JSONException) {
                ca.g.n(e)
                null
            }
        }

        /**
         * version.y must be a w.b_2 and version.A and version.B must be strings, or the casts
         * throw ClassCastException, which sessionToJson does not catch.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun applicationInfoToJson(version: t5.c_2): JSONObject {
            val jsonObject = JSONObject()
            val application = version.y as w.b_2
            val applicationJson = JSONObject()
            applicationJson.put("key", application.a)
            // The nested object is added only for a non-null key; d reads a missing "application"
            // as a null key, so both cases survive a write followed by a read.
            if (application.a != null) jsonObject.put("application", applicationJson)
            jsonObject.put("versionName", version.A as String)
            jsonObject.put("versionCode", version.B as String)
            return jsonObject
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun deviceToJson(device: v8.l1_2): JSONObject {
            // Writes the eleven keys d reads for a device; the three values d fills with 0, 0 and
            // false are not written. put removes a key given null, so a null udid, name,
            // deviceType or applicationToken makes d fail on its required getString.
            val jsonObject = JSONObject()
            jsonObject.put("udid", device.a)
            jsonObject.put("name", device.b)
            jsonObject.put("deviceType", device.c)
            jsonObject.put("osVersion", device.d)
            jsonObject.put("version", device.e)
            jsonObject.put("build", device.f)
            jsonObject.put("language", device.g)
            jsonObject.put("timezone", device.h)
            jsonObject.put("sdkType", device.i)
            jsonObject.put("applicationToken", device.j)
            jsonObject.put("sdkVersion", device.k)
            return jsonObject
        }

        // Searches the first `size` elements; a miss returns the inverted insertion point.
        @JvmStatic
        fun binarySearch(size: Int, value: Int, array: IntArray): Int {
            // The first size elements must be sorted ascending; with duplicates any matching index
            // may be returned. Example: [1, 3, 5, 7] with size 4 returns 2 for value 5; for value
            // 4 the loop ends with low 2 and returns -3, from which a caller gets the insertion
            // point as -(-3) - 1 = 2.
            var high = size - 1
            var low = 0
            while (low <= high) {
                // ushr instead of division by 2 keeps the midpoint right even when low + high
                // overflows Int.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                    continue
                }
                // Reached only when midValue is not below value, so this test holds exactly when
                // they are equal.
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        @JvmStatic
        fun ceilToInt(value: Float): Int {
            // Example: 2.1 gives 3 and -2.5 gives -2; NaN makes roundToInt throw
            // IllegalArgumentException, and values past the Int range clamp to Int.MAX_VALUE or
            // Int.MIN_VALUE.
            return ceil(value).roundToInt()
        }

        // Bits of `defaultsMask` mark which colors take their default value.
        @JvmStatic
        fun defaultBarColors(containerColor: Long, composer: f1.j_2, defaultsMask: Int): d1.r_2 {
            composer.e(1896017784)
            var color = containerColor
            // Mask bits 1, 2, 4, 8 and 0x10 choose defaults for the container, scrolled,
            // navigation icon, title and action icon colours. The container is resolved first
            // because the scrolled default reads it, and with bit 1 set the containerColor
            // argument is ignored. Example: mask 29 (0b11101) defaults every colour but the
            // scrolled one, which stays 0.
            if ((defaultsMask and 1) != 0) {
                e1.d_2.a
                color = d1.j_2.b(25, composer)
            }
            val unsetColor = 0L
            val scrolledColor: Long
            if ((defaultsMask and 2) != 0) {
                f1.g0_2.a_5
                val colorScheme = composer.z(d1.j_2.a_5) as d1.i_2
                val elevation = e1.e_2.c
                // The scrolled default differs from the container colour only when v1.s_2.c(color,
                // colorScheme.a()) holds; otherwise it is the container colour chosen above.
                scrolledColor = if (v1.s_2.c(color, colorScheme.a())) d1.j_2.a(colorScheme, elevation) else color
            } else {
                scrolledColor = 0L
            }
            // Without their bits these three colours are 0, not the container colour.
            val navigationIconColor = if ((defaultsMask and 4) != 0) d1.j_2.b(e1.d_2.b, composer) else 0L
            val titleColor = if ((defaultsMask and 8) != 0) d1.j_2.b(e1.d_2.a, composer) else 0L
            val actionIconColor =
                if ((defaultsMask and 0x10) != 0) d1.j_2.b(e1.d_2.c, composer) else unsetColor
            f1.g0_2.a_5
            val colors = d1.r_2(color, scrolledColor, navigationIconColor, titleColor, actionIconColor)
            composer.E()
            return colors
        }

        // Values whose low word is set sort first; the rest compare by the float in the high word.
        @JvmStatic
        fun compareHighFloats(first: Long, second: Long): Int {
            // Example: with high words 1.0f and 2.0f and both low words 0, neither is set and
            // signum(1 - 2) gives -1; if only first had a non-zero low word, the result would be
            // -1 whatever the floats. A NaN in either high word gives signum NaN, which toInt
            // turns into 0.
            val firstSet = lowBitsSet(first)
            if (firstSet != lowBitsSet(second)) {
                return if (firstSet) -1 else 1
            }
            return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt()))
                .toInt()
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: u2.z_2, style: Int): Typeface {
            // Style 1 asks for italic and every other style value gives upright; an empty but
            // non-null family with any other weight or style still goes to Typeface.create("", 0).
            if (style == 0 && fontWeight == u2.z_2.D && (familyName == null || familyName.length == 0)) {
                val typeface = Typeface.DEFAULT
                return typeface
            }
            val typeface = Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                fontWeight.x,
                style == 1
            )
            return typeface
        }

        @JvmStatic
        fun parseTypeDescriptor(representation: String): b40.n_2 {
            // Inverse of typeToDescriptor. Primitive candidates are tried first by matching the
            // first character of each one's g(); "V" then becomes the null primitive form and "["
            // recurses on the rest; anything else drops its first and last characters, so
            // "Ljava/lang/String;" gives java/lang/String. An empty string throws here.
            val first = representation[0]
            var primitive: q40.c_2? = null
            for (candidate in q40.c_2.values()) {
                if (candidate.g()[0] == first) {
                    primitive = candidate
                    break
                }
            }
            if (primitive != null) {
                return b40.n_2.c_2(primitive)
            }
            val type: b40.n_2
            if (first == 'V') {
                type = b40.n_2.c_2(null)
            } else if (first == '[') {
                type = b40.n_2.a_2(parseTypeDescriptor(representation.substring(1)))
            } else {
                if (first == 'L') {
                    representation.endsWith(';')
                }
                type = b40.n_2.b_2(representation.substring(1, representation.length - 1))
            }
            return type
        }

        // Deletes everything below the directory; the first failure is rethrown after the rest are tried.
        @JvmStatic
        @Throws(IOException::class)
        fun deleteContents(fileSystem: n6.c_2, directory: j60.z_2) {
            val children: List<j60.z_2>
            try {
                // A directory that is missing when listed counts as already empty, and the call
                // returns without error.
                children = fileSystem.g(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var firstError: IOException? = null
            // Depth first: a child for which fileSystem.h(child).b holds is emptied by recursion
            // before fileSystem.d is called on it, so each entry reaches d only after its own
            // children did. The directory passed in is never handed to d here.
            for (child in children) {
                try {
                    if (fileSystem.h(child).b) {
                        deleteContents(fileSystem, child)
                    }
                    fileSystem.d(child)
                } catch (e: IOException) {
                    if (firstError == null) {
                        firstError = e
                    }
                }
            }
            if (firstError != null) {
                throw firstError
            }
        }

        @JvmStatic
        fun defaultExecutor(): b0.a_2 {
            val instance: b0.a_2
            if (b0.a_2.x != null) {
                instance = b0.a_2.x
            } else {
                synchronized(b0.a_2::class.java) {
                    if (b0.a_2.x == null) {
                        b0.a_2.x = b0.a_2()
                    }
                }
                instance = b0.a_2.x
            }
            return instance
        }

        @JvmStatic
        fun lowBitsSet(value: Long): Boolean {
            // Example: 0x1_0000_0000 gives false and 0x1_4180_0000 gives true; only the lower 32
            // bits count.
            return (value and 0xffffffffL).toInt() != 0
        }

        @JvmStatic
        fun decodeZigZag32(value: Int): Int {
            // Zig-zag decoding maps 0, 1, 2, 3 to 0, -1, 1, -2. ushr keeps the sign bit from
            // spreading, so 0xFFFFFFFE (-2 as Int) decodes to Int.MAX_VALUE and -1 to
            // Int.MIN_VALUE.
            return -(value and 1) xor (value ushr 1)
        }

        @JvmStatic
        fun decodeZigZag64(value: Long): Long {
            // The same mapping for Long: 4 becomes 2 and 5 becomes -3.
            return -(value and 1L) xor (value ushr 1)
        }

        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean {
            return first == second
        }

    }
}
