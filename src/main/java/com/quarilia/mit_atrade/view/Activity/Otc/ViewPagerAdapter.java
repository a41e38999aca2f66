/*
 * Pager adapter that serves a fixed list of views to a ViewPager on the transaction screen, with
 * each page object being the view itself. instantiateItem adds the view at the given index to the
 * pager, first taking it out of any parent it still has, and destroyItem removes it again.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ViewPagerAdapter extends PagerAdapter
{
    private List views;

    final OtcActiyTransaction transaction;

    ViewPagerAdapter(OtcActiyTransaction transaction, List views)
    {
        this.transaction = transaction;
        this.views = views;
    }

    @Override
    public final int getCount()
    {
        return views.size();
    }

    @Override
    public final Object instantiateItem(View container, int index)
    {
        // Detach the page from any previous parent before adding it to the pager
        if (((View) views.get(index)).getParent() == null)
        {
            ((ViewPager) container).addView((View) views.get(index));
        }
        else
        {
            ((ViewGroup) ((View) views.get(index)).getParent())
                    .removeView((View) views.get(index));
            ((ViewPager) container).addView((View) views.get(index));
        }
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return views.get(index);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // A page matches only its own view object; an equal but different view would not match.
        return view == object;
    }

    @Override
    public final void destroyItem(View container, int index)
    {
        ((ViewPager) container).removeView(((View) views.get(index)));
    }

}
