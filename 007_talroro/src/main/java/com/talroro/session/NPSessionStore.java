/*
 * Holds shared session state: the signed-in user and one lazily built Thrift client per server
 * module. On first use, each service accessor asks getBinaryProtocolWithHost for a binary protocol
 * over an HTTP transport. The transport URL joins NPServiceConfig.getHttpHead(), getApiHost(),
 * "/ThriftAPI/", the module name and ".thrift". The accessor wraps that protocol in the service's
 * generated Client and caches it in a field for later calls. getUserId prefers the current user's
 * uid and falls back to a separately stored id. Callers obtain the single instance through
 * sharedSession.
 */
package com.talroro.session;

import com.talroro.config.NPServiceConfig;
import com.talroro.domain.NPBaseSessionStore;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.Dictionary.DictionaryService;
import com.newport.service.Exercise.ExerciseService;
import com.newport.service.Hte.HteService;
import com.newport.service.classroom.ClassRoomService;
import com.newport.service.course.CourseService;
import com.newport.service.discuss.DiscussService;
import com.newport.service.ebook.EBookService;
import com.newport.service.notification.NotificationService;
import com.newport.service.statistics.StatisticsService;
import com.newport.service.statistics.StatisticsService3;
import com.newport.service.system.SystemService;
import com.newport.service.user.NPUser;
import com.newport.service.user.UserService;
import com.newport.service.userOrder.UserOrderService;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;

public class NPSessionStore extends NPBaseSessionStore
{
	/**
	 * These module names become one URL path segment each, selecting a separate endpoint; for
	 * example, "course" yields .../ThriftAPI/course.thrift.
	 */
	private String TALRORO_SYSTEMTHRIFT = "system";
	private String TALRORO_DICTIONARYTHRIFT = "dictionary";
	private String TALRORO_USERTHRIFT = "user";
	private String TALRORO_EBOOKTHRIFT = "ebook";
	private String TALRORO_COURSETHRIFT = "course";
	private String TALRORO_DISCUSSTHRIFT = "discuss";
	private String TALRORO_STATISTICSTHRIFT = "statistics";
	private String TALRORO_STATISTICSTHRIFT3 = "statistics3";
	private String TALRORO_NOTIFICATIONTHRIFT = "notification";
	private String TALRORO_EXERCISESTHRIFT = "exercise";
	private String TALRORO_HTETHRIFT = "hte";
	private String TALRORO_CLASSROOM = "classroom";
	private String TALRORO_USERORDER = "userOrder";
	
	/**
	 * Stays null until setCurrentUser is given a user, and becomes null again when it is given
	 * null.
	 */
	private NPUser currentUser;
	/**
	 * The fallback returned by getUserId when no user is set: 0 before any call, -1 after
	 * setCurrentUser(null), or whatever setLocalUserId stored.
	 */
	private long localUserId;
	
	/**
	 * Each cached client stays null until its accessor first succeeds and is then reused.
	 */
	private SystemService.Client systemClient;
	private DictionaryService.Client dictionaryClient;
	private UserService.Client userClient;
	private EBookService.Client ebookClient;
	private CourseService.Client courseClient;
	private DiscussService.Client discussClient;
	private StatisticsService.Client statisticsClient;
	private StatisticsService3.Client statisticsClient3;
	private NotificationService.Client notificationClient;
	private ExerciseService.Client exercisesClient;
	private HteService.Client hteClient;
	private ClassRoomService.Client classroomClitent;
	private UserOrderService.Client userOrderClitent;
 
	private NPSessionStore()
	{
		
	}
	
	private static NPSessionStore _instance = null;
	
	public static NPSessionStore sharedSession()
	{
		if ( _instance == null )
		{
			_instance = new NPSessionStore();
		}
	
		return NPSessionStore._instance;
	}
	
	public NPUser getCurrentUser() {
		return currentUser;
	}

	/**
	 * Keeps localUserId in step with the user: the user's uid when the user is non-null, and -1
	 * when it is null.
	 */
	public void setCurrentUser(NPUser currentUser) {
		this.currentUser = currentUser;
		if ( this.currentUser != null )
		{
			this.localUserId = this.currentUser.uid;
		}
		else
		{
			this.localUserId = -1;
		}
	}

	/**
	 * A value from setLocalUserId is seen only while currentUser is null. For example,
	 * setLocalUserId(42) with no user returns 42, but after setCurrentUser with a user whose uid
	 * is 7 it returns 7.
	 */
	public long getUserId()
	{
		if ( this.currentUser != null )
		{
			return this.currentUser.uid;
		}
		else
		{
			return this.localUserId;
		}
	}
	
	/**
	 * Leaves currentUser untouched; the next setCurrentUser call overwrites this value.
	 */
	public void setLocalUserId( long userId )
	{
		this.localUserId = userId;
	}
	
	// private methods begin
	// 获取 二进制 协议的 instance
	private TBinaryProtocol getBinaryProtocolWithHost( String serverPath , String moduleName )
	{
		TBinaryProtocol protocol = null;
		THttpClient transport = null;
		try
		{
			// With the api host as serverPath and module "ebook", the URL ends in
			// "/ThriftAPI/ebook.thrift". Any exception while building is printed and leaves
			// protocol null, so this method returns null rather than throwing.
			String url = NPServiceConfig.getHttpHead() + serverPath + "/ThriftAPI/" + moduleName + ".thrift";
			transport = new THttpClient(url);
			
			protocol = new TBinaryProtocol(transport);
		}
		catch( TException e )
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if ( transport != null )
			{
				transport.close();
			}
		}
		
		return protocol;
	}
	
	// protocol 基本类业务的 存储实例
	public SystemService.Client systemStore()
	{
		// The client is built only while the field is null. An exception during building is logged
		// and leaves the field null, so the next call tries again; otherwise every call returns
		// the same client.
		try{
			if ( this.systemClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_SYSTEMTHRIFT );
				this.systemClient = new SystemService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.systemClient;
	}
	
	// "user";
	public UserService.Client userStore()
	{
		// Uses the same build-once pattern, cached in userClient.
		try{
			if ( this.userClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_USERTHRIFT );
				this.userClient = new UserService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.userClient;
	}
	
	//"dictionary";
	public DictionaryService.Client dictionaryStore()
	{
		try{
			if ( this.dictionaryClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_DICTIONARYTHRIFT );
				this.dictionaryClient = new DictionaryService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.dictionaryClient;
	}
	
	//"ebook";
	public EBookService.Client ebookStore()
	{
		// Uses the same build-once pattern, cached in ebookClient; a logged failure returns the
		// still-null field.
		try{
			if ( this.ebookClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_EBOOKTHRIFT );
				this.ebookClient = new EBookService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		
		return this.ebookClient;
	}
	
	//"course";
	public CourseService.Client courseStore()
	{
		try{
			if ( this.courseClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_COURSETHRIFT );
				this.courseClient = new CourseService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.courseClient;
	}
	
	// "discuss";
	public DiscussService.Client discussStore()
	{
		try{
			if ( this.discussClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_DISCUSSTHRIFT );
				this.discussClient = new DiscussService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.discussClient;
	}
	
	// "statistics";
	public StatisticsService.Client statisticsStore()
	{
		// statisticsStore and statisticsStore3 use different modules and fields, so they create
		// two independent clients.
		try{
			if ( this.statisticsClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_STATISTICSTHRIFT );
				this.statisticsClient = new StatisticsService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.statisticsClient;
	}
	// "statistics3";
	public StatisticsService3.Client statisticsStore3()
	{
		try{
			if ( this.statisticsClient3 == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_STATISTICSTHRIFT3 );
				this.statisticsClient3 = new StatisticsService3.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.statisticsClient3;
	}
	// "notification";
	public NotificationService.Client notificationStore()
	{
		try{
			if ( this.notificationClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_NOTIFICATIONTHRIFT );
				this.notificationClient = new NotificationService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.notificationClient;
	}
	
	// "exercise"
	public ExerciseService.Client exerciseStore()
	{
		// The cache field is named exercisesClient, while the module name is "exercise".
		try{
			if ( this.exercisesClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_EXERCISESTHRIFT );
				this.exercisesClient = new ExerciseService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.exercisesClient;
	}

	// hte
	public HteService.Client hteStore()
	{
		try{
			if ( this.hteClient == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_HTETHRIFT );
				this.hteClient = new HteService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.hteClient;
	}
	
	// classroom
	public ClassRoomService.Client classroomStore()
	{
		// Uses the same build-once pattern, cached in the field classroomClitent.
		try{
			if ( this.classroomClitent == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_CLASSROOM );
				this.classroomClitent = new ClassRoomService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.classroomClitent;
	}
	
	// userOrder
	public UserOrderService.Client userOrderStore()
	{
		// Uses the same build-once pattern, cached in userOrderClitent, for the "userOrder" module
		// path.
		try{
			if ( this.userOrderClitent == null )
			{
				TBinaryProtocol protocol = this.getBinaryProtocolWithHost( NPServiceConfig.getApiHost() , TALRORO_USERORDER );
				this.userOrderClitent = new UserOrderService.Client( protocol );
			}
		}catch( Exception e )
		{
			LogUtils.e( e.toString() );
		}
		return this.userOrderClitent;
	}
	
}
