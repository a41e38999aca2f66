/*
 * Flips a WigFlipImageView in 3D and swaps its drawable at the midpoint, when the view is edge-on.
 * Each setDrawable call arms one swap for the next run. The Animation framework calls initialize
 * before drawing, and initialize creates the Camera and the pivot that applyTransformation uses.
 */
package com.quarilia.mit_atrade.view.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{

    final WigFlipImageView flipView;
    private float centerX, centerY;
    private Camera camera;
    private Drawable drawable;
    private boolean flipped, reverse;

    public FlipAnimation(WigFlipImageView flipImageView)
    {
        reverse = true;//翻转方向
        flipView = flipImageView;//翻转视图
        setFillAfter(true);//动画结束后保持最终状态
    }

    //设置drawable
    public final void setDrawable(Drawable drawable1)
    {
        drawable = drawable1;
        flipped = false;
    }

    //应用动画效果
    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        double rotation = 3.1415926535897931D * (double)interpolatedTime;//rad弧度值
        float degrees = (float)((180D * rotation) / 3.1415926535897931D);//度数值
        // At t=0.75 degrees is 135, shifted to -45, so the second half turns back to flat with the
        // new drawable facing front.
        if(interpolatedTime >= .5F)//调整旋转角度180
        {
            degrees -= 180F;
            if(!flipped)
            {
                flipView.setImageDrawable(drawable);//如果没有翻转就设置新的drawable
                flipped = true;
            }
        }
        if(reverse)
            degrees = -degrees;//反转旋转方向
        Matrix matrix = transformation.getMatrix();//矩阵
        camera.save();
        // sin(pi*t)*150 is 0 at both ends and 150 at t=0.5, so the view recedes most while
        // edge-on.
        camera.translate(0.0F, 0.0F, (float)(Math.sin(rotation) * 150D));//Z轴方向移动
        camera.rotateX(flipView.rotateXEnabled ? degrees : 0.0F);//允许X,Y,Z轴旋转
        camera.rotateY(flipView.rotateYEnabled ? degrees : 0.0F);
        camera.rotateZ(flipView.rotateZEnabled ? degrees : 0.0F);
        camera.getMatrix(matrix);//取得矩阵
        camera.restore();
        // Moving the origin to the centre and back makes the view rotate about its middle.
        matrix.preTranslate(-centerX, -centerY);//偏移旋转中心
        matrix.postTranslate(centerX, centerY);
    }

    //初始化该类
    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();//摄像头
        // Integer division: width 101 gives 50.
        centerX = width / 2;//动画中心的X坐标
        centerY = height / 2;//动画中心的Y坐标
    }
}
