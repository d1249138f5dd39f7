/*
 * Builds a lookup table from NPSexType ordinals to small integers, 1 for Male and 2 for Female,
 * filled once in the static initialiser. The class declares only the Instant Run constructor and
 * the access$super bridge, so its table is used through the public static field.
 */
package cn.telnoren.courseteacher.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.newport.service.type.NPSexType;

public class WaitApprovelFragment$6 {
    public static final long serialVersionUID = 0;
    // Instant Run patch hook
    transient public static volatile IncrementalChange $change;
    // Maps NPSexType ordinals to switch case numbers
    public static final int[] sexTypeSwitchMap = new int[NPSexType.values().length];

    static {
        // Each assignment has its own try block. A constant missing at run time raises
        // NoSuchFieldError, which skips only that entry and leaves its slot at 0.
        try {
            // The array is sized by values().length and starts all zero, so any constant not
            // assigned here reads as 0. Indexing by the runtime ordinal keeps the table right if
            // the constants are reordered.
            sexTypeSwitchMap[NPSexType.Male.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Female maps to 2 regardless of its ordinal. For example, with Male at ordinal 0 and
            // Female at 1, the table holds 1 then 2.
            sexTypeSwitchMap[NPSexType.Female.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    // Constructor selected by Instant Run through the hash of the target constructor signature
    WaitApprovelFragment$6(Object[] args, InstantReloadException e) {
        // Only one signature hash is accepted, and it sets nothing because the class has no
        // instance fields.
        String signature = (String)args[1];
        switch(signature.hashCode()) {
            case -1968665286:
                break;
            default:
                // Any other signature fails with its text, its hash and this class name.
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$6"}));
        }
    }

    // Lets patched code reach the superclass implementations
    public static Object access$super(WaitApprovelFragment$6 instance, String name, Object... args) {
        try {
            Object result;
            // Dispatch uses the hash of the method name. Results from hashCode and equals are
            // boxed.
            switch(name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    // The boxed timeout is unwrapped through Number.
                    instance.superWait(((Number)args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.superGetClass();
                    break;
                case 1403628309:
                    result = new Integer(instance.superHashCode());
                    break;
                case 1814730534:
                    result = new Boolean(instance.superEquals(args[0]));
                    break;
                case 2025021518:
                    result = instance.superClone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "cn/telnoren/courseteacher/fragment/WaitApprovelFragment$6"}));
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including checked exceptions from finalize, wait and
            // clone, without wrapping.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns; the declared return type only lets callers use throw rethrow(...).
        throw (T)thrown;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        // The wait overload that access$super can call.
        super.wait(timeout);
    }

    private Class superGetClass() {
        return super.getClass();
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }

    private Object superClone() throws CloneNotSupportedException {
        return super.clone();
    }
}
