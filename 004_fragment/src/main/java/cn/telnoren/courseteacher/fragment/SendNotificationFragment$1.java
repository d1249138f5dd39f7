/*
 * Reacts to the fragment's slide switch. Opening it makes the view returned by access$000 visible
 * and then calls access$100. Closing it hides that view with GONE. The fragment in this$0 is the
 * only state the callbacks touch. Each callback first checks the static $change; when a reloaded
 * class version is stored there, the call goes through access$dispatch in place of the local body.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.talroro.control.slideswitch.NPSlideSwitch;

public class SendNotificationFragment$1
        implements NPSlideSwitch.SlideListener
{
    /**
     * Set by the IncrementalChange runtime when a newer version of this class is loaded, and null
     * means the local bodies run. It is volatile so that a value stored from another thread
     * reaches the UI-thread callbacks.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SendNotificationFragment this$0;

    public SendNotificationFragment$1( SendNotificationFragment this$0 )
    {
        this( this$0, $change );
    }

    // Stores the outer fragment, then lets a hot-swapped class version run its constructor body
    private SendNotificationFragment$1( SendNotificationFragment this$0, IncrementalChange change )
    {
        this.this$0 = this$0;
        if (change != null)
        {
            // init$args hands back an array whose element 0 is the Object[] for init$body. The new
            // instance goes into slot 0 of that inner array before init$body runs, so the reloaded
            // body has a receiver.
            Object[] initArgs = ( Object[] ) change.access$dispatch( "init$args.([Lcn/telnoren/courseteacher/fragment/SendNotificationFragment$1;Lcn/telnoren/courseteacher/fragment/SendNotificationFragment;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]
                    { null, this$0, new Object[ 0 ] } );
            Object[] initBody = ( Object[] ) initArgs[ 0 ];
            initBody[ 0 ] = this;
            change.access$dispatch( "init$body.(Lcn/telnoren/courseteacher/fragment/SendNotificationFragment$1;Lcn/telnoren/courseteacher/fragment/SendNotificationFragment;[Ljava/lang/Object;)V",
                    initBody );
        }
    }

    SendNotificationFragment$1( Object[] os, InstantReloadException e )
    {
        // The hash of the string in os[1] picks the case. For 857374307, this$0 comes from os[2]
        // and the current $change is passed on. For -1968665286, reloadTarget yields null and no
        // change is passed. Any other hash throws before this constructor body starts.
        this( reloadTarget( os ), ( ( String ) os[ 1 ] ).hashCode() == 857374307 ? $change : null );
    }

    // Picks the constructor a reloaded class version asks for
    private static SendNotificationFragment reloadTarget( Object[] os )
    {
        String s = ( String ) os[ 1 ];
        switch (s.hashCode())
        {
            case -1968665286:
                return null;
            case 857374307:
                return ( SendNotificationFragment ) os[ 2 ];
            default:
                throw rethrow$( new InstantReloadException( String.format( "String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf( s.hashCode() ),
                        "cn/telnoren/courseteacher/fragment/SendNotificationFragment$1" ) ) );
        }
    }

    public void open()
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            change.access$dispatch( "open.()V",
                    new Object[]
                    { this } );
        }
        else
        {
            // The view is made visible before access$100 is called, so that helper runs with it
            // already shown. SendNotificationFragment$3's click handler calls the same access$100.
            SendNotificationFragment.access$000( this$0 ).setVisibility( View.VISIBLE );
            SendNotificationFragment.access$100( this$0 );
        }
    }

    public void close()
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            change.access$dispatch( "close.()V",
                    new Object[]
                    { this } );
        }
        else
        {
            // GONE removes the view from layout, unlike INVISIBLE. close does not call access$100,
            // so only opening the switch reaches that helper.
            SendNotificationFragment.access$000( this$0 ).setVisibility( View.GONE );
        }
    }

    // Lets reloaded code reach the Object methods of this instance
    public static Object access$super( SendNotificationFragment$1 o, String s, Object... os )
    {
        try
        {
            Object o1;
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
                            "cn/telnoren/courseteacher/fragment/SendNotificationFragment$1" ) );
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
        // The cast to T is erased at run time, so this throws the given Throwable unchanged,
        // whether checked or not. The RuntimeException return type only lets callers write throw
        // rethrow$(...).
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
