/*
 * Binds the search screen's layout. The constructor maps the inflated views into seven slots,
 * passes the typed children to the FragmentSearchBinding base and marks everything dirty. Dirty
 * flags, guarded by synchronizing on the binding, record what changed: setViewModel sets 0x1 and
 * invalidateAll sets 0x2, and each then asks for a rebind. That pass runs executeBindings, which
 * resets the flags, and hasPendingBindings reports whether any bit is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.presenter.ArticlePresenter;
import com.norlaria.MindiWorldNews.R;

/**
 * Holds the presenter only. The fragment fills the list and wires the input and the back arrow.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    /**
     * All six child views are id-only, in slots 1 to 6. Slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.backImg, 2);
        sViewsWithIds.put(R.id.searchInputLayout, 3);
        sViewsWithIds.put(R.id.searchInput, 4);
        sViewsWithIds.put(R.id.searchResultList, 5);
        sViewsWithIds.put(R.id.searchResultEmpty, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in 0 plus the six ids in sViewsWithIds, with null passing no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange has nothing to report. The
        // casts follow the slots in sViewsWithIds, so slot 2 is backImg and slot 5 the result
        // list; changing one side means changing the other.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapper checked this root tag against layout/fragment_search_0 before building the
        // binding; it is cleared once the binding exists.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a full invalidation leaves only the 0x2 bit, which
            // stands for no variable but keeps the flags non-zero until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 is the viewModel variable id here; any other id is declined with false.
        if (variableId == 9) setViewModel((ArticlePresenter) variable);
        else return false;
        return true;
    }

    @Override
    public void setViewModel(ArticlePresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs so a pending full invalidation survives, e.g. 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads the presenter, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
