/*
 * Keeps the page stack and shows pages and dialogs for UiActions. The constructor reads two
 * id-to-layout tables. execute sends each action to sign-in, dialog closing, a dialog, a back step
 * or a push. A push moves the id to the top and calls showPage, which tears down the current view
 * and inflates the new one into the container. Views get their lifecycle calls here, and a
 * TabActivity's title bar and tab bar are refreshed after each page.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TabActivity;

import java.util.ArrayList;

import standin.SignInStandIn;

/**
 * The page stack. A page id of the project (the tab_page_ids table) is inflated from its layout
 * into the page container and run through its lifecycle; any other id is only pushed. Dialog ids
 * (the dialog_ids table) show their layout in a dialog.
 */
public class PageStackManager extends UiManager {
    /**
     * Page ids with the bottom first; the last entry is the current page, and no id appears twice.
     */
    public final ArrayList<Integer> stack = new ArrayList<>();
    /**
     * Maps a page id to its layout resource; an id absent here yields 0 and is pushed but not
     * shown.
     */
    public final SparseIntArray pageLayouts = new SparseIntArray();
    public final SparseIntArray dialogLayouts = new SparseIntArray();
    /**
     * The open dialog for each dialog id, kept so it can be dismissed later.
     */
    public final SparseArray<Dialog> dialogs = new SparseArray<>();
    /**
     * Must be set before any page can show; while it is null, showPage does nothing.
     */
    public ViewGroup container;
    public View currentPage;

    public PageStackManager(Context context) {
        readTable(context, R.array.tab_page_ids, R.array.tab_page_layouts, pageLayouts);
        readTable(context, R.array.dialog_ids, R.array.dialog_layouts, dialogLayouts);
    }

    /**
     * Pairs ids and layouts by index; a missing or invalid layout entry gives 0, which the callers
     * treat as no layout. The TypedArray is recycled once read.
     */
    public static void readTable(Context context, int idsRes, int layoutsRes, SparseIntArray table) {
        int[] ids = context.getResources().getIntArray(idsRes);
        TypedArray layouts = context.getResources().obtainTypedArray(layoutsRes);
        for (int i = 0; i < ids.length; i++) {
            table.put(ids[i], layouts.getResourceId(i, 0));
        }
        layouts.recycle();
    }

    public boolean isPageInStack(int pageId) {
        return stack.contains(pageId);
    }

    public int getCurrentPageId() {
        // Returns 0 when the stack is empty.
        return stack.isEmpty() ? 0 : stack.get(stack.size() - 1);
    }

    @Override
    public void execute(UiAction action) {
        // The checks run in this order, so a dialog id wins over the back id and over a page push.
        if (action instanceof LoginAction) {
            SignInStandIn.signIn(false);
            return;
        }
        if (action instanceof InstallExecutorAction) {
            // The action's id names the dialog to close.
            closeDialog(action.id);
            return;
        }
        if (dialogLayouts.get(action.id) != 0) {
            showDialog(action.id, action.param);
            return;
        }
        // The back id closes whatever page is on top.
        if (action.id == PageIdConfig.getBackPageId()) {
            close(getCurrentPageId());
            return;
        }
        if (action instanceof ResetPageRequest) {
            // A reset empties the stack, so the new page becomes its only entry.
            stack.clear();
        }
        // The cast makes this a removal by value rather than by index; removing and then adding
        // moves an id already present to the top, so pushing 4001 onto [4001, 4006] gives [4006,
        // 4001].
        stack.remove((Integer) action.id);
        stack.add(action.id);
        if (action.id == LoginPageConfig.getLoginPageId()) {
            // Pushing the login page also calls the sign-in helper, and the page is still shown
            // afterwards.
            SignInStandIn.signIn(true);
        }
        showPage(action.id, action.param);
    }

    /** Takes pageId off the stack; the page under it comes back when it was on top. */
    public void close(int pageId) {
        // Checked before the removal, which changes the top.
        boolean onTop = pageId == getCurrentPageId();
        stack.remove((Integer) pageId);
        if (onTop && !stack.isEmpty()) {
            // The page coming back gets a null param and is inflated anew.
            showPage(getCurrentPageId(), null);
        }
    }

    /**
     * Shows the dialog's layout in a dialog of the activity; its component gets the param, the
     * dialog's reference and the foreground call.
     */
    public void showDialog(int dialogId, RuntimeParam param) {
        // activity comes from UiManager; without one there is nothing to attach a dialog to.
        if (activity == null) {
            return;
        }
        // Closes any dialog already open under this id, so only one exists per id.
        closeDialog(dialogId);
        Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(dialogLayouts.get(dialogId), null);
        dialog.setContentView(view);
        if (view instanceof PageComponent) {
            ((PageComponent) view).onPageFinishInflate();
            ((PageComponent) view).parseRuntimeParam(param);
        }
        if (view instanceof DialogReference.DialogListener) {
            ((DialogReference.DialogListener) view).setDialogReference(new DialogReference(dialog));
        }
        dialogs.put(dialogId, dialog);
        dialog.show();
        // The view gets onForeground after show, following its inflate and param calls.
        foreground(view);
    }

    public void closeDialog(int dialogId) {
        Dialog dialog = dialogs.get(dialogId);
        if (dialog != null) {
            dialog.dismiss();
            dialogs.remove(dialogId);
        }
    }

    /** Calls the page in front to the foreground again, so it shows a changed state. */
    public void refreshCurrentPage() {
        // A null current page gets no call, since instanceof is false for null.
        foreground(currentPage);
    }

    public void showPage(int pageId, RuntimeParam param) {
        int layout = pageLayouts.get(pageId);
        // Ids without a layout, and calls made before the container is set, leave the current view
        // as it is.
        if (layout == 0 || container == null) {
            return;
        }
        // The old page gets its background and remove calls before it leaves the container.
        if (currentPage != null) {
            if (currentPage instanceof ComponentContainerListener) {
                ((ComponentContainerListener) currentPage).onComponentContainerBackground();
                ((ComponentContainerListener) currentPage).onComponentContainerRemove();
            }
            if (currentPage instanceof PageComponent) {
                ((PageComponent) currentPage).onBackground();
                ((PageComponent) currentPage).onRemove();
            }
            container.removeView(currentPage);
        }
        // Inflated with the container as parent so it gets the container's layout params, but not
        // attached; it is added on the next line.
        currentPage = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        container.addView(currentPage);
        if (currentPage instanceof PageComponent) {
            ((PageComponent) currentPage).onPageFinishInflate();
            ((PageComponent) currentPage).parseRuntimeParam(param);
        }
        foreground(currentPage);
        // Only a TabActivity gets its title bar set from the new page and its tab bar refreshed.
        if (activity instanceof TabActivity) {
            ((TabActivity) activity).showTitleBar(currentPage);
            ((TabActivity) activity).refreshTabBar();
        }
    }

    public static void foreground(View page) {
        if (page instanceof ComponentContainerListener) {
            ((ComponentContainerListener) page).onComponentContainerForeground();
        }
        if (page instanceof PageComponent) {
            ((PageComponent) page).onForeground();
        }
    }
}
