/*
 * Runs a named method on a target object or class on a background thread and hands its result or
 * failure to a callback on the Android main thread. The method is found by reflection from the
 * runtime types of the given arguments. The three entry points differ only in their executor and
 * their checks: executeLocal checks nothing, executeVerifyNetWork needs a known, reachable network
 * status, and executeVerifyToken also needs a non-empty SSO token. Each callback is posted through
 * a main-looper Handler that the entry point creates.
 */
package com.talroro.reflector;

import android.os.Handler;
import android.os.Looper;

import com.talroro.domain.NPBaseSessionStore;
import com.talroro.domain.NPDomain;
import com.talroro.error.NPError;
import com.talroro.error.NPTException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NPAsyncReflector{

    /**
     * Maps each wrapper class to its primitive so that a boxed argument such as an Integer is
     * looked up as an int parameter by getMethod.
     */
    public static final Map<Class<?>, Class<?>> PRIMITIVE_MAP = new HashMap<Class<?>, Class<?>>();
    private static ExecutorService sThreadExecutorLocal;
    /**
     * Shared by executeVerifyNetWork and executeVerifyToken, so those calls run strictly in
     * submission order and a slow one delays all later ones, while executeLocal has its own single
     * thread and never waits behind them.
     */
    private static ExecutorService sThreadExecutor;

    static
    {
        PRIMITIVE_MAP.put(Boolean.class, boolean.class);
        PRIMITIVE_MAP.put(Byte.class, byte.class);
        PRIMITIVE_MAP.put(Short.class, short.class);
        PRIMITIVE_MAP.put(Character.class, char.class);
        PRIMITIVE_MAP.put(Integer.class, int.class);
        PRIMITIVE_MAP.put(Long.class, long.class);
        PRIMITIVE_MAP.put(Float.class, float.class);
        PRIMITIVE_MAP.put(Double.class, double.class);
        sThreadExecutor = Executors.newSingleThreadExecutor();
        sThreadExecutorLocal = Executors.newSingleThreadExecutor();
    }

    public static <T> void executeLocal(final Object receiver,final NPOnClientCallback<T> callback, final String function, final Object... args) {

        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            sThreadExecutorLocal.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        reflector(receiver, callback, function, handler, args);
                    } catch (Exception e) {
                        exceptionDispose(callback, e, handler);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the executor refuses the task; the error still goes to the callback on
            // the main thread.
            exceptionDispose(callback, e, handler);
        }
    }

    public static <T> void executeVerifyNetWork(final Object receiver,final NPOnClientCallback<T> callback,
                                                final String function, final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            sThreadExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Checked inside the task, so the status is read when the call actually
                        // runs, not when it was queued; an unknown status counts as no network.
                        if (NPBaseSessionStore.getNETWORK_STATUS() == null || NPBaseSessionStore.getNETWORK_STATUS() == NPDomain.NPNetworkStatus.NotReachable)
                            throw new NPTException("99999998");

                        reflector(receiver, callback, function, handler, args);

                    }  catch (Exception e) {
                        exceptionDispose(callback, e, handler);
                    }
                }
            });
        } catch (Exception e) {
            exceptionDispose(callback, e, handler);
        }
    }

    public static <T> void executeVerifyToken(final Object receiver, final NPOnClientCallback<T> callback,
                                              final String function, final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            sThreadExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {

                        if (NPBaseSessionStore.getNETWORK_STATUS() == null || NPBaseSessionStore.getNETWORK_STATUS() == NPDomain.NPNetworkStatus.NotReachable)
                            throw new NPTException("99999998");

                        // Network is checked first, so with no network the caller gets the network
                        // error code even when the token is also missing.
                        if (NPBaseSessionStore.getSSO_TOKEN() == null || NPBaseSessionStore.getSSO_TOKEN().length() <= 0)
                            throw new NPTException("99999996");

                        reflector(receiver, callback, function, handler, args);

                    }  catch (Exception e) {
                        exceptionDispose(callback, e, handler);
                    }
                }
            });
        } catch (Exception e) {
            exceptionDispose(callback, e, handler);
        }
    }

    /**
     * Resolves the method in two passes and invokes it. When claSS is a Class, lookup uses that
     * class and the Class itself is passed as receiver, which Method.invoke ignores for static
     * methods.
     */
    private static <T> void reflector(final Object claSS,final NPOnClientCallback<T> callBack, String methodName,final Handler handler, Object[] args) {

        try{
            Class[] parameterTypes = new Class[args.length];

            for (int i = 0; i < args.length; i++) {
                // A null argument has no runtime type, so Object is used here, and the fallback
                // scan below then accepts any parameter type at that position.
                if (args[i] == null) {
                    parameterTypes[i] = Object.class;
                } else {
                    if (PRIMITIVE_MAP.containsKey(args[i].getClass())) {
                        parameterTypes[i] = PRIMITIVE_MAP.get(args[i].getClass());
                    }else{
                        parameterTypes[i] = args[i].getClass();
                    }
                }
            }

            Method method = null;

            try {
                if (claSS instanceof  Class<?>) {
                    // getMethod finds public methods, inherited ones included, but only with
                    // exactly these parameter types, so an Integer argument matches foo(int) and
                    // not foo(Integer).
                    method = (((Class<?>)claSS).getMethod(methodName, parameterTypes));
                } else {
                    method = claSS.getClass().getMethod(methodName, parameterTypes);
                }
            } catch (Exception e) {
                // A failed exact lookup is only logged; method stays null and the scan below takes
                // over.
                LogUtils.e(e.toString());
            }

            // Scans only methods declared on the class itself, matching name and argument count,
            // and takes the first one where every parameter accepts either the mapped type or the
            // argument's real class. For example, argument 5 for foo(Integer) fails getMethod,
            // which looks for foo(int), but passes here because Integer is assignable from
            // Integer.
            if(method == null)
            {
                Class<?> eachClass = claSS instanceof  Class<?> ? (Class<?>)claSS : claSS.getClass();
                Method[] possible_methods = eachClass.getDeclaredMethods();
                for(Method m : possible_methods)
                {
                    if( m.getName().equals(methodName) && ((m.getParameterTypes().length ==  parameterTypes.length)))
                    {
                        boolean match = true;
                        Class<?> method_parameters[] = m.getParameterTypes();
                        for(int ii=0; ii < parameterTypes.length; ++ii)
                        {
                            if(!method_parameters[ii].isAssignableFrom(parameterTypes[ii]))
                            {
                                if(args[ii] != null && !method_parameters[ii].isAssignableFrom(args[ii].getClass()))
                                {
                                    match = false;
                                    break;
                                }
                            }
                        }
                        if(match)
                        {
                            method = m;
                            break;
                        }
                    }
                }
            }

            // If no method matched, invoke throws and the outer catch reports it through
            // exceptionDispose; with no callback the result is discarded.
            if(callBack == null)
            {
                method.invoke(claSS, args);
            }
            else {
                final Object answer = method.invoke(claSS, args);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (callBack != null)
                                callBack.onSuccess((T) answer);
                            else
                                LogUtils.e("CallBack为NULL");
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                            // An exception thrown from onSuccess becomes an onError call, so one
                            // request can see onSuccess followed by onError.
                            exceptionDispose(callBack, e, handler);
                        }
                    }
                });
            }
        }catch (Exception e) {
            exceptionDispose(callBack, e, handler);
        }
    }

    /**
     * Logs the failure, wraps it in an NPError and posts onError to the main thread; exceptions
     * thrown by onError itself are only logged, so this never recurses.
     */
    private static<T> void exceptionDispose(final NPOnClientCallback<T> callbacks,final Exception ex, Handler handler){
        LogUtils.e(ex.toString());
        final NPError error = new NPError(ex);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (callbacks != null)
                        callbacks.onError(error);
                    else
                        LogUtils.e("CallBack为NULL");
                } catch (Exception e)
                {
                    LogUtils.e(e.toString());
                }
            }
        });
    }
}
