/*
 * Drives fragment navigation inside one container view through one FragmentManager. Each show
 * method instantiates the target class reflectively, hides the last BaseFragment in the manager's
 * list, adds the new fragment to the container and records the transaction on the back stack, so
 * popFragment can undo it and bring the hidden fragment back. showFragment and
 * showFragmentWithTitles also clear the hidden fragment's visibility hint, which popFragment sets
 * back to true. The remaining methods only read the manager's fragment list or back stack count.
 */
package com.zd.yuyi.app.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zd.yuyi.mvp.view.common.BaseFragment;

import java.util.List;

public class FragmentNavigator {

    /**
     * Id of the view that receives every fragment this class adds.
     */
    private int containerId;
    private FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void showFragment(Class<? extends BaseFragment> fragmentClass, boolean flag) {
    	FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        
        if (flag) {
        	// The transition code 4099 is applied only when flag is true.
        	transaction.setTransition(4099);
        }

        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the exception
            // is printed and nothing is committed, so the screen stays as it was.
            BaseFragment toFragment = fragmentClass.newInstance();
            
            List<Fragment> fragments = this.fragmentManager.getFragments();

            int index = fragments.size();
            if (index > 0) {
                // The scan runs from the end of the list and stops at the first BaseFragment, so
                // only one fragment is hidden; fragments of other types are skipped and stay
                // visible.
                for (int i = index - 1; i >= 0; i--) {
                	Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                    	fragment.setUserVisibleHint(false);
                    	transaction.hide(fragment);
                        break;
                    }
                }
            }

            transaction.add(this.containerId, toFragment);
            // A null name makes the back stack entry anonymous; popping it reverses both the hide
            // and the add.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (InstantiationException | IllegalAccessException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * An empty list means nothing is popped and no visibility hint changes. The hint is set on the
     * entry before the last in the list that was read before the pop call.
     */
    public void popFragment() {
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (fragments.size() > 0) {
            // popBackStack is asynchronous, so the list read above still holds the fragment being
            // removed: with fragments [A, B, C], B receives the hint, whether or not B is a
            // BaseFragment.
            this.fragmentManager.popBackStack();

            if (fragments.size() > 1) {
            	Fragment fragment = fragments.get(fragments.size() - 2);
                fragment.setUserVisibleHint(true);
            }
        }
    }

    public int getBackStackCount() {
        return this.fragmentManager.getBackStackEntryCount();
    }

    public void showFragmentWithTitles(Class<? extends BaseFragment> fragmentClass,
                                       String currentTitle,
                                       String prevTitle,
                                       boolean flag) {

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (flag) {
            transaction.setTransition(4099);
        }

        try {
            Fragment toFragment = fragmentClass.newInstance();

            List<Fragment> fragments = this.fragmentManager.getFragments();

            int index = fragments.size();
            if (index > 0) {
                for (int i = index - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        fragment.setUserVisibleHint(false);
                        transaction.hide(fragment);
                        break;
                    }
                }
            }

            // The arguments always carry both keys; a null title is stored as null.
            Bundle argument = new Bundle();
            argument.putString("currentTitle", currentTitle);
            argument.putString("prevTitle", prevTitle);

            toFragment.setArguments(argument);
            transaction.add(this.containerId, toFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (InstantiationException | IllegalAccessException exception) {
            exception.printStackTrace();
        }
    }

    public void showFragmentWithArgs(Class<? extends BaseFragment> fragmentClass,
                                     Bundle argument,
                                     String currentTitle,
                                     String prevTitle,
                                     boolean flag) {

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (flag) {
            transaction.setTransition(4099);
        }

        try {
            Fragment toFragment = fragmentClass.newInstance();

            List<Fragment> fragments = this.fragmentManager.getFragments();

            int index = fragments.size();
            if (index > 0) {
                for (int i = index - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragment) {
                        // Unlike the other show methods, this one leaves the hidden fragment's
                        // visibility hint unchanged.
                        transaction.hide(fragment);
                        break;
                    }
                }
            }

            // The titles are written into the caller's bundle, so the caller sees them too and any
            // entries under the same keys are replaced.
            argument.putString("currentTitle", currentTitle);
            argument.putString("prevTitle", prevTitle);

            toFragment.setArguments(argument);
            transaction.add(this.containerId, toFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (InstantiationException | IllegalAccessException exception) {
            exception.printStackTrace();
        }
    }

    public Fragment getTopFragment() {
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            // Returns the last entry of the manager's list, whatever its fragment type, or null
            // when the list is null or empty.
            return fragments.get(fragments.size() - 1);
        }
        return null;
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = this.fragmentManager.getFragments();
        for(Fragment fragment : fragments) {
            // Matches the exact runtime class, so a subclass of fragmentClass is not found; the
            // first match in list order is returned, otherwise null.
            if (fragment.getClass() == fragmentClass) {
                return (T)fragment;
            }
        }

        return null;
    }
}
