/*
 * Routes calls for an abstract list fragment through an optional change object so that replacement
 * code can stand in for its methods at run time. The constructor checks the static $change field
 * and, when it is set, hands the constructor body to that object in two dispatch calls. The static
 * access$super method is the way back: given an instance, a method name and an argument array, it
 * picks a case by the name's hash, unpacks and casts the arguments, and calls one private super$
 * helper. Each helper makes a single super call into NPCommonBaseListFragment or its ancestors and
 * adds nothing else. The class declares no overrides of its own, so subclasses get the parent's
 * list, navigation bar and loading behaviour unchanged.
 */
package cn.telnoren.courseteacher.common.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.SharedElementCallback;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;

import cn.telnoren.courseteacher.define.IConstants;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.common.baseui.fragment.NPCommonBaseListFragment;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.error.NPError;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract, so only concrete subclasses are created. Implementing IConstants lets this class and
 * its subclasses use that interface's constants without qualifying them.
 */
public abstract class NPBaseListFragment extends NPCommonBaseListFragment implements IConstants {
    /**
     * Shared by every instance, because it is static. When it is null, the constructor runs its
     * normal path. Being volatile, a value stored by one thread is seen by the next read in any
     * other thread.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;

//==============================================================================
// region Constructors
//==============================================================================

    public NPBaseListFragment() {
        // Runs before $change is checked, so the parent constructor finishes whether or not a
        // change object is installed. Any dispatched body therefore runs against an instance whose
        // superclass state is already set up.
        super();
        // Reads the volatile field once into a local, so the null test and both dispatch calls
        // below use the same object even if $change is replaced in the meantime.
        IncrementalChange change = $change;
        // Without a change object, construction ends here after the super call. This is the usual
        // path, and it does no further work.
        if (change == null) {
            return;
        }
        // Hand the constructor body over to the reloaded class version
        Object[] args = (Object[]) change.access$dispatch("init$args.([Lcn/telnoren/courseteacher/common/base/fragment/NPBaseListFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, new Object[0] });
        Object[] bodyArgs = (Object[]) args[0];
        // Slot 0 of the argument array is overwritten with this instance, because the first
        // dispatch was given null where the instance would go. Any other elements it placed in the
        // array pass through to the body call untouched.
        bodyArgs[0] = this;
        // The second dispatch receives the finished argument array, with this instance in slot 0,
        // and returns nothing. The constructor's own body does no other work, so whatever
        // initialisation the change object performs is all that happens beyond the super call.
        change.access$dispatch("init$body.(Lcn/telnoren/courseteacher/common/base/fragment/NPBaseListFragment;[Ljava/lang/Object;)V", bodyArgs);
    }

//==============================================================================
// endregion Constructors
//==============================================================================

    /**
     * Calls the superclass implementation of the method whose signature hashes like
     * {@code methodName}, so a reloaded class version can reach super methods.
     */
    public static Object access$super(NPBaseListFragment fragment, String methodName, Object... args) {
        // The whole dispatch is wrapped, so any failure comes out of the single catch below. That
        // includes a null methodName, a short args array, a failed cast or an exception thrown by
        // the parent method.
        try {
            Object result;
            // Only the hash of methodName is compared, never the string itself. A name reaches a
            // case only if its hashCode equals that case label exactly, and any other name falls
            // through to the default branch.
            switch (methodName.hashCode()) {
                // Void parent methods have nothing to return, so their cases set result to null. A
                // caller therefore cannot tell a void call from a parent method that returned
                // null.
                case -2147180915:
                    fragment.super$onSaveInstanceState((Bundle) args[0]);
                    result = null;
                    break;
                case -2130112944:
                    result = fragment.super$getReturnTransition();
                    break;
                case -2128160755:
                    result = fragment.super$toString();
                    break;
                case -2055802465:
                    fragment.super$setNavitationBar((View) args[0], (String) args[1], (String) args[2], (String) args[3]);
                    result = null;
                    break;
                // Primitive results are boxed before being returned as Object; new Boolean makes a
                // fresh wrapper on each call. A caller reading the value has to cast it back and
                // unbox it.
                case -2006803154:
                    {
                        boolean hasOptionsMenu = fragment.super$hasOptionsMenu();
                        result = new Boolean(hasOptionsMenu);
                        break;
                    }
                case -1937187463:
                    result = fragment.super$getFragmentManager();
                    break;
                case -1912803358:
                    fragment.super$onClick((View) args[0]);
                    result = null;
                    break;
                case -1905115394:
                    fragment.super$netWorkRefreshData();
                    result = null;
                    break;
                case -1848759567:
                    // Boolean arguments are cast to Boolean and then unboxed for the helper. A
                    // null in args[0] throws NullPointerException at the unboxing, and a
                    // non-Boolean value throws ClassCastException; both are rethrown unchanged by
                    // the catch.
                    fragment.super$setRetainInstance((Boolean) args[0]);
                    result = null;
                    break;
                case -1824869764:
                    fragment.super$onPrepareOptionsMenu((Menu) args[0]);
                    result = null;
                    break;
                case -1664668474:
                    fragment.super$initListView((View) args[0], (NPBaseAdapter) args[1]);
                    result = null;
                    break;
                case -1600818538:
                    {
                        boolean removing = fragment.super$isRemoving();
                        result = new Boolean(removing);
                        break;
                    }
                case -1597737654:
                    fragment.super$unregisterForContextMenu((View) args[0]);
                    result = null;
                    break;
                case -1554832987:
                    fragment.super$finalize();
                    result = null;
                    break;
                case -1512649357:
                    fragment.super$onResume();
                    result = null;
                    break;
                case -1504501726:
                    fragment.super$onDestroy();
                    result = null;
                    break;
                case -1486578856:
                    {
                        boolean resumed = fragment.super$isResumed();
                        result = new Boolean(resumed);
                        break;
                    }
                case -1483807804:
                    // Integer arguments are read through Number.intValue, so any Number subclass
                    // is accepted; a Long of 5 gives the int 5. The second element is passed on as
                    // the whole format-argument array, not wrapped into a new one-element array.
                    result = fragment.super$getString(((Number) args[0]).intValue(), (Object[]) args[1]);
                    break;
                case -1434125064:
                    fragment.super$setExitTransition(args[0]);
                    result = null;
                    break;
                case -1348923845:
                    {
                        boolean retainInstance = fragment.super$getRetainInstance();
                        result = new Boolean(retainInstance);
                        break;
                    }
                case -1280669581:
                    {
                        boolean visible = fragment.super$isVisible();
                        result = new Boolean(visible);
                        break;
                    }
                case -1249723197:
                    fragment.super$setInitialSavedState((Fragment.SavedState) args[0]);
                    result = null;
                    break;
                case -1238136363:
                    fragment.super$setExitSharedElementCallback((SharedElementCallback) args[0]);
                    result = null;
                    break;
                case -1126882532:
                    result = fragment.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
                    break;
                case -1044466295:
                    result = fragment.super$getChildFragmentManager();
                    break;
                case -1021472056:
                    // The timeout is read through longValue, so an Integer of 100 becomes 100L.
                    // The call goes to Object.wait, so the caller must hold this fragment's
                    // monitor or get IllegalMonitorStateException.
                    fragment.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -1013526197:
                    // One of five setNavitationBar overloads, each with its own case. This one
                    // needs six elements: a View, a String and four Numbers read as ints. A
                    // shorter array throws ArrayIndexOutOfBoundsException before the helper runs.
                    fragment.super$setNavitationBar((View) args[0], (String) args[1], ((Number) args[2]).intValue(),
                            ((Number) args[3]).intValue(), ((Number) args[4]).intValue(), ((Number) args[5]).intValue());
                    result = null;
                    break;
                case -1010986463:
                    fragment.super$setUserVisibleHint((Boolean) args[0]);
                    result = null;
                    break;
                case -907318214:
                    fragment.super$setMenuVisibility((Boolean) args[0]);
                    result = null;
                    break;
                case -872444662:
                    fragment.super$onViewStateRestored((Bundle) args[0]);
                    result = null;
                    break;
                case -869747997:
                    fragment.super$loadingDataSucceed();
                    result = null;
                    break;
                case -855639737:
                    {
                        boolean detached = fragment.super$isDetached();
                        result = new Boolean(detached);
                        break;
                    }
                case -849277689:
                    result = fragment.super$getReenterTransition();
                    break;
                case -811383468:
                    // Returns the LayoutInflater from the parent's getLayoutInflater(Bundle) as a
                    // plain Object; the Bundle in args[0] may be null.
                    result = fragment.super$getLayoutInflater((Bundle) args[0]);
                    break;
                case -783742144:
                    fragment.super$onCreateContextMenu((ContextMenu) args[0], (View) args[1],
                            (ContextMenu.ContextMenuInfo) args[2]);
                    result = null;
                    break;
                case -641568046:
                    fragment.super$onCreate((Bundle) args[0]);
                    result = null;
                    break;
                case -600130598:
                    {
                        boolean allowReturnTransitionOverlap = fragment.super$getAllowReturnTransitionOverlap();
                        result = new Boolean(allowReturnTransitionOverlap);
                        break;
                    }
                case -426086497:
                    result = fragment.super$getActivity();
                    break;
                case -381501459:
                    fragment.super$setNavitaionBarBgColor((View) args[0]);
                    result = null;
                    break;
                case -349229044:
                    fragment.super$onConfigurationChanged((Configuration) args[0]);
                    result = null;
                    break;
                case -225463233:
                    result = fragment.super$getLoaderManager();
                    break;
                case -195612133:
                    fragment.super$setReenterTransition(args[0]);
                    result = null;
                    break;
                case -193798006:
                    fragment.super$setReturnTransition(args[0]);
                    result = null;
                    break;
                case -153989861:
                    // The second element is the request code and is read through intValue. The
                    // fragment in args[0] is cast, so a non-Fragment value throws
                    // ClassCastException.
                    fragment.super$setTargetFragment((Fragment) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -129020188:
                    {
                        boolean onContextItemSelected = fragment.super$onContextItemSelected((MenuItem) args[0]);
                        result = new Boolean(onContextItemSelected);
                        break;
                    }
                case -112251244:
                    {
                        boolean menuVisible = fragment.super$isMenuVisible();
                        result = new Boolean(menuVisible);
                        break;
                    }
                case -109018130:
                    fragment.super$setEnterTransition(args[0]);
                    result = null;
                    break;
                case -55849600:
                    fragment.super$initNetworkAndProgressView((View) args[0]);
                    result = null;
                    break;
                case 7390239:
                    result = fragment.super$getSharedElementEnterTransition();
                    break;
                case 14350960:
                    // Mixed numeric arguments: the position is read as an int and the row id as a
                    // long. For example, an Integer 3 and an Integer 42 become position 3 and id
                    // 42L before the parent click handler runs.
                    fragment.super$onItemClick((AdapterView<?>) args[0], (View) args[1], ((Number) args[2]).intValue(),
                            ((Number) args[3]).longValue());
                    result = null;
                    break;
                case 26057865:
                    fragment.super$onDestroyOptionsMenu();
                    result = null;
                    break;
                case 95987211:
                    fragment.super$setNavitationBar((View) args[0], (String) args[1]);
                    result = null;
                    break;
                case 116272469:
                    fragment.super$startActivity((Intent) args[0]);
                    result = null;
                    break;
                case 179534607:
                    fragment.super$dump((String) args[0], (FileDescriptor) args[1], (PrintWriter) args[2], (String[]) args[3]);
                    result = null;
                    break;
                case 188604040:
                    fragment.super$onStop();
                    result = null;
                    break;
                case 201261558:
                    // Returns the runtime class of the instance. Because Object.getClass is final,
                    // the super call gives the same result as a plain getClass.
                    result = fragment.super$getClass();
                    break;
                case 272824684:
                    fragment.super$loadingDataError((NPError) args[0]);
                    result = null;
                    break;
                case 323816587:
                    result = fragment.super$getString(((Number) args[0]).intValue());
                    break;
                case 347250466:
                    result = fragment.super$getExitTransition();
                    break;
                case 382958558:
                    fragment.super$onCreateOptionsMenu((Menu) args[0], (MenuInflater) args[1]);
                    result = null;
                    break;
                case 409115336:
                    fragment.super$initNetworkView((View) args[0]);
                    result = null;
                    break;
                case 413240042:
                    fragment.super$backClick((View) args[0]);
                    result = null;
                    break;
                case 434397186:
                    fragment.super$onHiddenChanged((Boolean) args[0]);
                    result = null;
                    break;
                case 462397159:
                    fragment.super$onDestroyView();
                    result = null;
                    break;
                case 500870923:
                    {
                        // int results such as the fragment id are boxed into a new Integer before
                        // being returned.
                        int id = fragment.super$getId();
                        result = new Integer(id);
                        break;
                    }
                case 504632882:
                    fragment.super$setAllowReturnTransitionOverlap((Boolean) args[0]);
                    result = null;
                    break;
                case 532945389:
                    fragment.super$addHeadView();
                    result = null;
                    break;
                case 711350056:
                    fragment.super$setHasOptionsMenu((Boolean) args[0]);
                    result = null;
                    break;
                case 797441118:
                    fragment.super$onPause();
                    result = null;
                    break;
                case 900905503:
                    fragment.super$setEnterSharedElementCallback((SharedElementCallback) args[0]);
                    result = null;
                    break;
                case 902425770:
                    fragment.super$startActivityForResult((Intent) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case 922616583:
                    result = fragment.super$getResources();
                    break;
                case 959855609:
                    result = fragment.super$getParentFragment();
                    break;
                case 1002290867:
                    fragment.super$onActivityCreated((Bundle) args[0]);
                    result = null;
                    break;
                case 1011911513:
                    fragment.super$setArguments((Bundle) args[0]);
                    result = null;
                    break;
                case 1049763651:
                    fragment.super$registerForContextMenu((View) args[0]);
                    result = null;
                    break;
                case 1065143297:
                    result = fragment.super$getText(((Number) args[0]).intValue());
                    break;
                case 1088398452:
                    // The transit code and next animation are read through intValue, while the
                    // enter flag is unboxed from a Boolean. The parent's Animation, which may be
                    // null, is returned as is.
                    result = fragment.super$onCreateAnimation(((Number) args[0]).intValue(), (Boolean) args[1],
                            ((Number) args[2]).intValue());
                    break;
                case 1148109731:
                    {
                        boolean userVisibleHint = fragment.super$getUserVisibleHint();
                        result = new Boolean(userVisibleHint);
                        break;
                    }
                case 1199845804:
                    fragment.super$setAllowEnterTransitionOverlap((Boolean) args[0]);
                    result = null;
                    break;
                case 1257714799:
                    fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                            (Intent) args[2]);
                    result = null;
                    break;
                case 1270686685:
                    fragment.super$onLowMemory();
                    result = null;
                    break;
                case 1325649237:
                    fragment.super$alertDialog((String) args[0]);
                    result = null;
                    break;
                case 1330549917:
                    fragment.super$onAttach((Activity) args[0]);
                    result = null;
                    break;
                case 1338519067:
                    fragment.super$hideListViewDivider();
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = fragment.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1420141845:
                    result = fragment.super$getTag();
                    break;
                case 1466578404:
                    result = fragment.super$getView();
                    break;
                case 1471326415:
                    fragment.super$analyticsEvent((String) args[0], (String) args[1]);
                    result = null;
                    break;
                case 1677731713:
                    {
                        boolean added = fragment.super$isAdded();
                        result = new Boolean(added);
                        break;
                    }
                case 1704797792:
                    result = fragment.super$getTargetFragment();
                    break;
                case 1712418831:
                    {
                        int targetRequestCode = fragment.super$getTargetRequestCode();
                        result = new Integer(targetRequestCode);
                        break;
                    }
                case 1732681771:
                    result = fragment.super$getArguments();
                    break;
                case 1735374181:
                    result = fragment.super$getSharedElementReturnTransition();
                    break;
                case 1746919498:
                    fragment.super$loadingDataBegin();
                    result = null;
                    break;
                case 1765814939:
                    fragment.super$setSharedElementEnterTransition(args[0]);
                    result = null;
                    break;
                case 1814730534:
                    {
                        // The other object is passed on without a cast, so any value, including
                        // null, reaches the parent equals. The boolean result is boxed as in the
                        // other boolean cases.
                        boolean equals = fragment.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1838411189:
                    fragment.super$netWorkSeting();
                    result = null;
                    break;
                case 1858579263:
                    // Another setNavitationBar overload, with six elements: a View, a title
                    // String, two Numbers read as ints, then two Strings. It differs from the
                    // four-Number form only in the last two slots.
                    fragment.super$setNavitationBar((View) args[0], (String) args[1], ((Number) args[2]).intValue(),
                            ((Number) args[3]).intValue(), (String) args[4], (String) args[5]);
                    result = null;
                    break;
                case 1860817453:
                    fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                    result = null;
                    break;
                case 1868142345:
                    fragment.super$initProgressView((View) args[0]);
                    result = null;
                    break;
                case 1875497958:
                    fragment.super$setNavitationBarToBackImage((View) args[0], (String) args[1]);
                    result = null;
                    break;
                case 1876348903:
                    fragment.super$onOptionsMenuClosed((Menu) args[0]);
                    result = null;
                    break;
                case 1893326613:
                    {
                        boolean onOptionsItemSelected = fragment.super$onOptionsItemSelected((MenuItem) args[0]);
                        result = new Boolean(onOptionsItemSelected);
                        break;
                    }
                case 1946247687:
                    fragment.super$onInflate((Activity) args[0], (AttributeSet) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case 2025021518:
                    // Object.clone throws CloneNotSupportedException unless the class implements
                    // Cloneable. That checked exception is carried out through rethrow$ without
                    // being wrapped.
                    result = fragment.super$clone();
                    break;
                case 2050338731:
                    // The four-argument overload with two int slots. The two-String-and-two-int,
                    // two-String and three-String variants each have their own case as well.
                    fragment.super$setNavitationBar((View) args[0], (String) args[1], ((Number) args[2]).intValue(),
                            ((Number) args[3]).intValue());
                    result = null;
                    break;
                case 2091452285:
                    fragment.super$setSharedElementReturnTransition(args[0]);
                    result = null;
                    break;
                case 2099454420:
                    result = fragment.super$getEnterTransition();
                    break;
                case 2127624665:
                    fragment.super$onDetach();
                    result = null;
                    break;
                case 2133689546:
                    fragment.super$onStart();
                    result = null;
                    break;
                case 2141721784:
                    {
                        boolean allowEnterTransitionOverlap = fragment.super$getAllowEnterTransitionOverlap();
                        result = new Boolean(allowEnterTransitionOverlap);
                        break;
                    }
                case 2142517759:
                    {
                        boolean hidden = fragment.super$isHidden();
                        result = new Boolean(hidden);
                        break;
                    }
                case 2145209348:
                    {
                        boolean inLayout = fragment.super$isInLayout();
                        result = new Boolean(inLayout);
                        break;
                    }
                // Reached by any name whose hash matches no case. The message gives the name, its
                // hash and this class's path. The exception is thrown inside the try, so the catch
                // rethrows it unchanged.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "cn/telnoren/courseteacher/common/base/fragment/NPBaseListFragment"));
            }
            // Every case that does not throw assigns result before breaking, so this single return
            // covers all of them.
            return result;
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally. Writing throw in front of the call tells the
            // compiler this path ends, so no return is needed after the catch.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and is removed at run time, so the original throwable is
        // thrown as it is. Because T is inferred as an unchecked type at the call site, checked
        // exceptions pass through without being declared.
        throw (T) thrown;
    }

    /**
     * Each super$ helper makes one super call, so it reaches the implementation inherited from
     * NPCommonBaseListFragment or its ancestors. That call skips any override declared in a
     * subclass of this class. The helpers are private and reached only through access$super.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private Object super$getReturnTransition() {
        return super.getReturnTransition();
    }

    private String super$toString() {
        return super.toString();
    }

    /**
     * First of the setNavitationBar forwards. Each overload has its own helper because the hash
     * switch tells them apart by name, and the argument types must match the parent signature
     * exactly.
     */
    private void super$setNavitationBar(View view, String title, String leftText, String rightText) {
        super.setNavitationBar(view, title, leftText, rightText);
    }

    private boolean super$hasOptionsMenu() {
        return super.hasOptionsMenu();
    }

    private FragmentManager super$getFragmentManager() {
        return super.getFragmentManager();
    }

    private void super$onClick(View view) {
        super.onClick(view);
    }

    private void super$netWorkRefreshData() {
        super.netWorkRefreshData();
    }

    private void super$setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    private void super$onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void super$initListView(View view, NPBaseAdapter adapter) {
        super.initListView(view, adapter);
    }

    private boolean super$isRemoving() {
        return super.isRemoving();
    }

    private void super$unregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    /**
     * Declares Throwable because Object.finalize does. Whatever the parent finalize throws reaches
     * the caller of access$super through the catch and rethrow$.
     */
    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$isResumed() {
        return super.isResumed();
    }

    private String super$getString(int resId, Object[] formatArgs) {
        return super.getString(resId, formatArgs);
    }

    private void super$setExitTransition(Object transition) {
        super.setExitTransition(transition);
    }

    private boolean super$getRetainInstance() {
        return super.getRetainInstance();
    }

    private boolean super$isVisible() {
        return super.isVisible();
    }

    private void super$setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void super$setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private FragmentManager super$getChildFragmentManager() {
        return super.getChildFragmentManager();
    }

    /**
     * Declares InterruptedException because Object.wait does. An interrupt while waiting ends the
     * wait with that exception, which access$super passes on unwrapped.
     */
    private void super$wait(long millis) throws InterruptedException {
        super.wait(millis);
    }

    private void super$setNavitationBar(View view, String title, int leftIcon, int rightIcon, int leftText, int rightText) {
        super.setNavitationBar(view, title, leftIcon, rightIcon, leftText, rightText);
    }

    private void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    private void super$onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void super$loadingDataSucceed() {
        super.loadingDataSucceed();
    }

    private boolean super$isDetached() {
        return super.isDetached();
    }

    private Object super$getReenterTransition() {
        return super.getReenterTransition();
    }

    private LayoutInflater super$getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    private void super$onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean super$getAllowReturnTransitionOverlap() {
        return super.getAllowReturnTransitionOverlap();
    }

    private FragmentActivity super$getActivity() {
        return super.getActivity();
    }

    private void super$setNavitaionBarBgColor(View view) {
        super.setNavitaionBarBgColor(view);
    }

    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private LoaderManager super$getLoaderManager() {
        return super.getLoaderManager();
    }

    private void super$setReenterTransition(Object transition) {
        super.setReenterTransition(transition);
    }

    private void super$setReturnTransition(Object transition) {
        super.setReturnTransition(transition);
    }

    private void super$setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
    }

    private boolean super$onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    private boolean super$isMenuVisible() {
        return super.isMenuVisible();
    }

    private void super$setEnterTransition(Object transition) {
        super.setEnterTransition(transition);
    }

    private void super$initNetworkAndProgressView(View view) {
        super.initNetworkAndProgressView(view);
    }

    private Object super$getSharedElementEnterTransition() {
        return super.getSharedElementEnterTransition();
    }

    private void super$onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    private void super$onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    private void super$setNavitationBar(View view, String title) {
        super.setNavitationBar(view, title);
    }

    private void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private void super$dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] dumpArgs) {
        super.dump(prefix, fd, writer, dumpArgs);
    }

    private void super$onStop() {
        super.onStop();
    }

    /**
     * Returns the raw Class type, matching the untyped result access$super hands back as Object.
     */
    private Class super$getClass() {
        return super.getClass();
    }

    private void super$loadingDataError(NPError error) {
        super.loadingDataError(error);
    }

    private String super$getString(int resId) {
        return super.getString(resId);
    }

    private Object super$getExitTransition() {
        return super.getExitTransition();
    }

    private void super$onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void super$initNetworkView(View view) {
        super.initNetworkView(view);
    }

    private void super$backClick(View view) {
        super.backClick(view);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private int super$getId() {
        return super.getId();
    }

    private void super$setAllowReturnTransitionOverlap(boolean allow) {
        super.setAllowReturnTransitionOverlap(allow);
    }

    private void super$addHeadView() {
        super.addHeadView();
    }

    private void super$setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    private void super$startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    private Resources super$getResources() {
        return super.getResources();
    }

    private Fragment super$getParentFragment() {
        return super.getParentFragment();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$setArguments(Bundle arguments) {
        super.setArguments(arguments);
    }

    private void super$registerForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    private CharSequence super$getText(int resId) {
        return super.getText(resId);
    }

    private Animation super$onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private boolean super$getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void super$setAllowEnterTransitionOverlap(boolean allow) {
        super.setAllowEnterTransitionOverlap(allow);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onLowMemory() {
        super.onLowMemory();
    }

    private void super$alertDialog(String message) {
        super.alertDialog(message);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$hideListViewDivider() {
        super.hideListViewDivider();
    }

    /**
     * Forwards to the inherited hashCode, so the result matches what the parent class computes,
     * not any override a subclass adds.
     */
    private int super$hashCode() {
        return super.hashCode();
    }

    private String super$getTag() {
        return super.getTag();
    }

    private View super$getView() {
        return super.getView();
    }

    private void super$analyticsEvent(String eventId, String label) {
        super.analyticsEvent(eventId, label);
    }

    private boolean super$isAdded() {
        return super.isAdded();
    }

    private Fragment super$getTargetFragment() {
        return super.getTargetFragment();
    }

    private int super$getTargetRequestCode() {
        return super.getTargetRequestCode();
    }

    private Bundle super$getArguments() {
        return super.getArguments();
    }

    private Object super$getSharedElementReturnTransition() {
        return super.getSharedElementReturnTransition();
    }

    private void super$loadingDataBegin() {
        super.loadingDataBegin();
    }

    private void super$setSharedElementEnterTransition(Object transition) {
        super.setSharedElementEnterTransition(transition);
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$netWorkSeting() {
        super.netWorkSeting();
    }

    private void super$setNavitationBar(View view, String title, int leftIcon, int rightIcon, String leftText, String rightText) {
        super.setNavitationBar(view, title, leftIcon, rightIcon, leftText, rightText);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$initProgressView(View view) {
        super.initProgressView(view);
    }

    private void super$setNavitationBarToBackImage(View view, String title) {
        super.setNavitationBarToBackImage(view, title);
    }

    private void super$onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void super$onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * Declares CloneNotSupportedException because the inherited clone can throw it. A successful
     * result is returned as an untyped Object.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private void super$setNavitationBar(View view, String title, int leftIcon, int rightIcon) {
        super.setNavitationBar(view, title, leftIcon, rightIcon);
    }

    private void super$setSharedElementReturnTransition(Object transition) {
        super.setSharedElementReturnTransition(transition);
    }

    private Object super$getEnterTransition() {
        return super.getEnterTransition();
    }

    private void super$onDetach() {
        super.onDetach();
    }

    private void super$onStart() {
        super.onStart();
    }

    private boolean super$getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    private boolean super$isHidden() {
        return super.isHidden();
    }

    /**
     * Last forward. Its boolean result is boxed by the matching case in access$super, like the
     * other boolean queries.
     */
    private boolean super$isInLayout() {
        return super.isInLayout();
    }
}
