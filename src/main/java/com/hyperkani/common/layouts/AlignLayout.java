package com.hyperkani.common.layouts;

import com.badlogic.gdx.math.Rectangle;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.Values;

/**
 * Places an object against a horizontal and a vertical reference object; a null reference is the
 * screen. Sizes are worked out first, then the position.
 */
public class AlignLayout {
    private final GameObject mHRef, mVRef;
    private final HorizontalAlign mH;
    private final VerticalAlign mV;
    private final SizeAlign mWidth, mHeight;

    public AlignLayout(HorizontalAlign h, VerticalAlign v, SizeAlign width, SizeAlign height) {
        this(null, null, h, v, width, height);
    }

    public AlignLayout(GameObject ref, HorizontalAlign h, VerticalAlign v, SizeAlign width, SizeAlign height) {
        this(ref, ref, h, v, width, height);
    }

    public AlignLayout(GameObject hRef, GameObject vRef, HorizontalAlign h, VerticalAlign v, SizeAlign width,
            SizeAlign height) {
        mHRef = hRef;
        mVRef = vRef;
        mH = h;
        mV = v;
        mWidth = width;
        mHeight = height;
    }

    public GameObject getHorizontalRef() {
        return mHRef;
    }

    public GameObject getVerticalRef() {
        return mVRef;
    }

    private static Rectangle rectOf(GameObject ref) {
        return ref == null ? new Rectangle(0, 0, Values.width, Values.height) : ref.getBoundingRectangle();
    }

    public void place(GameObject o) {
        Rectangle own = o.getBoundingRectangle();
        Rectangle hr = new Rectangle(rectOf(mHRef));
        Rectangle vr = new Rectangle(rectOf(mVRef));
        float w = mWidth.size(own.width, hr.width, Values.width);
        float h = mHeight.size(own.height, vr.height, Values.height);
        if (mWidth.mRatio != 0) {
            w = h * (mWidth.mRatio > 0 ? mWidth.mRatio : o.getAspectRatio());
        } else if (mHeight.mRatio != 0) {
            h = w / (mHeight.mRatio > 0 ? mHeight.mRatio : o.getAspectRatio());
        }
        float x = hr.x + mH.mRefPos * hr.width + mH.mOwnPos * w + mH.mScreenPct * Values.width;
        float y = vr.y + mV.mRefPos * vr.height + mV.mOwnPos * h + mV.mScreenPct * Values.height + mV.mPx;
        o.setPlace(x, y, w, h);
    }

    /**
     * x = ref.x + refPos * ref.width + ownPos * width + screenPct * screen width.
     */
    public static class HorizontalAlign {
        final float mRefPos, mOwnPos, mScreenPct;

        private HorizontalAlign(float refPos, float ownPos, float screenPct) {
            mRefPos = refPos;
            mOwnPos = ownPos;
            mScreenPct = screenPct;
        }

        public static final HorizontalAlign LEFT = new HorizontalAlign(0, 0, 0);
        public static final HorizontalAlign CENTER = new HorizontalAlign(0.5f, -0.5f, 0);

        /** pct of the reference's width in from its left edge. */
        public static HorizontalAlign Left(float pct) {
            return new HorizontalAlign(pct, 0, 0);
        }

        /** pct of the reference's width in from its right edge. */
        public static HorizontalAlign Right(float pct) {
            return new HorizontalAlign(1 - pct, -1, 0);
        }

        /** Left of the reference, with a gap of screenPct of the screen and refPct of the reference. */
        public static HorizontalAlign ToLeftOf(float screenPct, float refPct) {
            return new HorizontalAlign(-refPct, -1, -screenPct);
        }

        public static HorizontalAlign ToRightOf(float screenPct, float refPct) {
            return new HorizontalAlign(1 + refPct, 0, screenPct);
        }
    }

    /**
     * y = ref.y + refPos * ref.height + ownPos * height + screenPct * screen height + px; y grows
     * upwards.
     */
    public static class VerticalAlign {
        final float mRefPos, mOwnPos, mScreenPct, mPx;

        private VerticalAlign(float refPos, float ownPos, float screenPct, float px) {
            mRefPos = refPos;
            mOwnPos = ownPos;
            mScreenPct = screenPct;
            mPx = px;
        }

        public static final VerticalAlign BOTTOM = new VerticalAlign(0, 0, 0, 0);
        public static final VerticalAlign TOP = new VerticalAlign(1, -1, 0, 0);
        public static final VerticalAlign CENTER = new VerticalAlign(0.5f, -0.5f, 0, 0);
        public static final VerticalAlign TO_BOTTOM_OF = new VerticalAlign(0, -1, 0, 0);
        public static final VerticalAlign TO_TOP_OF = new VerticalAlign(1, 0, 0, 0);

        /** pct of the reference's height down from its top. */
        public static VerticalAlign Top(float pct) {
            return new VerticalAlign(1 - pct, -1, 0, 0);
        }

        /** px pixels down from the reference's top. */
        public static VerticalAlign TopPx(float px) {
            return new VerticalAlign(1, -1, 0, -px);
        }

        /** pct of the reference's height up from its bottom. */
        public static VerticalAlign Bottom(float pct) {
            return new VerticalAlign(pct, 0, 0, 0);
        }

        /** From the reference's bottom by margin times the reference's height. */
        public static VerticalAlign BottomSourceMargin(float margin) {
            return Bottom(margin);
        }

        /** Below the reference, with a gap of screenPct of the screen and refPct of the reference. */
        public static VerticalAlign ToBottomOf(float screenPct, float refPct) {
            return new VerticalAlign(-refPct, -1, -screenPct, 0);
        }
    }

    /**
     * size = keep * own size + refPct * reference size + screenPct * screen size, or, with a ratio,
     * from the other side: a positive ratio is width over height, a negative one the object's own.
     */
    public static class SizeAlign {
        final float mKeep, mRefPct, mScreenPct, mRatio;

        private SizeAlign(float keep, float refPct, float screenPct, float ratio) {
            mKeep = keep;
            mRefPct = refPct;
            mScreenPct = screenPct;
            mRatio = ratio;
        }

        float size(float own, float ref, float screen) {
            return mKeep * own + mRefPct * ref + mScreenPct * screen;
        }

        public static final SizeAlign FILL = new SizeAlign(0, 1, 0, 0);
        public static final SizeAlign MANUAL = new SizeAlign(1, 0, 0, 0);
        public static final SizeAlign KEEPRATIO = new SizeAlign(0, 0, 0, -1);

        public static SizeAlign SpecifiedPct(float pct) {
            return new SizeAlign(0, pct, 0, 0);
        }

        public static SizeAlign SpecifiedScreenPct(float pct) {
            return new SizeAlign(0, 0, pct, 0);
        }

        public static SizeAlign KeepRatio(float widthOverHeight) {
            return new SizeAlign(0, 0, 0, widthOverHeight);
        }
    }
}
