/*
 * Concrete binding for the privacy layout, which has no variables or observed values. It finds its
 * views by id through sViewsWithIds and stores them in the base class fields. setVariable and
 * onFieldChange both return false, and executeBindings only clears the dirty flag, so after
 * construction it binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.norlaria.MindiWorldNews.R;

public class FragmentPrivacyBindingImpl extends FragmentPrivacyBinding  {

    /**
     * Slots 1 to 5 are filled by id, and slot 0 holds the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_privacy_backImg, 2);
        sViewsWithIds.put(R.id.fragment_privacy_toolbar_title, 3);
        sViewsWithIds.put(R.id.fragment_inforTv, 4);
        sViewsWithIds.put(R.id.fragment_privacyTv, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since no LiveData or observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass that only clears the flag, so hasPendingBindings becomes false
        // afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is rejected and the object is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass just resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
