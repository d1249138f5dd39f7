/*
 * Closes a SweetAlertDialog when its button is clicked and does nothing more, in contrast to
 * SendNotificationFragment$11, which dismisses and then calls into the fragment. The dialog
 * arrives as the argument, so no dialog is stored here. As in the fragment's other listeners,
 * onClick first checks the static $change; if a reloaded class version is there, it forwards the
 * dialog through access$dispatch.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class SendNotificationFragment$12
        implements SweetAlertDialog.OnSweetClickListener
{
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The fragment this listener was created for. The constructors set it once and, being final,
     * it never changes.
     */
    public final SendNotificationFragment this$0;

    public SendNotificationFragment$12( SendNotificationFragment this$0 )
    {
        // $change is read a single time so that both init steps in the private constructor see one
        // value.
        this( this$0, $change );
    }

    // Stores the outer fragment, then lets a hot-swapped class version run its constructor body
    private SendNotificationFragment$12( SendNotificationFragment this$0, IncrementalChange change )
    {
        this.this$0 = this$0;
        if (change != null)
        {
            Object[] initArgs = ( Object[] ) change.access$dispatch( "init$args.([Lcn/telnoren/courseteacher/fragment/SendNotificationFragment$12;Lcn/telnoren/courseteacher/fragment/SendNotificationFragment;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]
                    { null, this$0, new Object[ 0 ] } );
            Object[] initBody = ( Object[] ) initArgs[ 0 ];
            initBody[ 0 ] = this;
            change.access$dispatch( "init$body.(Lcn/telnoren/courseteacher/fragment/SendNotificationFragment$12;Lcn/telnoren/courseteacher/fragment/SendNotificationFragment;[Ljava/lang/Object;)V",
                    initBody );
        }
    }

    SendNotificationFragment$12( Object[] os, InstantReloadException e )
    {
        // For os[1] hashing to 1407187009, the fragment in os[2] becomes this$0 and $change is
        // passed. For -1968665286, this$0 is null and no change is passed. reloadTarget throws for
        // any other hash.
        this( reloadTarget( os ), ( ( String ) os[ 1 ] ).hashCode() == 1407187009 ? $change : null );
    }

    // Picks the constructor a reloaded class version asks for
    private static SendNotificationFragment reloadTarget( Object[] os )
    {
        String s = ( String ) os[ 1 ];
        switch (s.hashCode())
        {
            case -1968665286:
                return null;
            case 1407187009:
                return ( SendNotificationFragment ) os[ 2 ];
            default:
                // rethrow$ never returns. The throw in front of it only satisfies Java's rule that
                // a method with a result cannot fall off its end.
                throw rethrow$( new InstantReloadException( String.format( "String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf( s.hashCode() ),
                        "cn/telnoren/courseteacher/fragment/SendNotificationFragment$12" ) ) );
        }
    }

    public void onClick( SweetAlertDialog sweetalertdialog )
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            change.access$dispatch( "onClick.(Lcn/pedant/SweetAlert/SweetAlertDialog;)V",
                    new Object[]
                    { this, sweetalertdialog } );
        }
        else
        {
            // Dismissing is the whole local effect, so with no reloaded version a click does not
            // reach the fragment through this listener.
            sweetalertdialog.dismiss();
        }
    }

    // Lets reloaded code reach the Object methods of this instance
    public static Object access$super( SendNotificationFragment$12 o, String s, Object... os )
    {
        try
        {
            Object o1;
            // The case is picked by the hash of s among Object's toString, finalize, wait,
            // getClass, hashCode, equals and clone. Any other name throws InstantReloadException,
            // which the catch rethrows unchanged.
            switch (s.hashCode())
            {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait( ( ( Number ) os[ 0 ] ).longValue() );
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309:
                {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer( hashCode );
                    break;
                }
                case 1814730534:
                {
                    boolean equals = o.super$equals( os[ 0 ] );
                    o1 = new Boolean( equals );
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException( String.format( "String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf( s.hashCode() ),
                            "cn/telnoren/courseteacher/fragment/SendNotificationFragment$12" ) );
            }
            return o1;
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$( undeclared$ );
        }
    }

    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow$( Throwable thrown ) throws T
    {
        // Because the cast to T is erased, the Throwable is thrown as it is, and Java accepts a
        // checked one here without a throws clause.
        throw ( T ) thrown;
    }

    private String super$toString()
    {
        return super.toString();
    }

    private void super$finalize() throws Throwable
    {
        super.finalize();
    }

    private void super$wait( long timeout ) throws InterruptedException
    {
        super.wait( timeout );
    }

    private Class super$getClass()
    {
        return super.getClass();
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }

    private boolean super$equals( Object other )
    {
        return super.equals( other );
    }

    private Object super$clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
