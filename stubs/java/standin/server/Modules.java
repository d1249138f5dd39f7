/*
 * Stand-in server (see StandInServer): joins each Thrift module and HTTP route to its handler.
 */
package standin.server;

public final class Modules {
    private Modules() {
    }

    static void register(StandInServer server, ServerState state) throws java.io.IOException {
        FileRoutes.register(server, state);
        server.module("user", new com.newport.service.user.UserService.Processor<>(new UserModule(state)));
        server.module("dictionary", new com.newport.service.Dictionary.DictionaryService.Processor<>(new DictionaryModule(state)));
        server.module("system", new com.newport.service.system.SystemService.Processor<>(new SystemModule(state)));
        server.module("course", new com.newport.service.course.CourseService.Processor<>(new CourseModule(state)));
        server.module("ebook", new com.newport.service.ebook.EBookService.Processor<>(new EBookModule(state)));
        EpubFiles.register(server, state);
        server.module("discuss", new com.newport.service.discuss.DiscussService.Processor<>(new DiscussModule(state)));
        server.module("notification", new com.newport.service.notification.NotificationService.Processor<>(new NotificationModule(state)));
        server.module("hte", new com.newport.service.Hte.HteService.Processor<>(new HteModule(state)));
        server.module("exercise", new com.newport.service.Exercise.ExerciseService.Processor<>(new ExerciseModule(state)));
        server.module("statistics", new com.newport.service.statistics.StatisticsService.Processor<>(new StatisticsModule(state)));
        server.module("statistics3", new com.newport.service.statistics.StatisticsService3.Processor<>(new Statistics3Module(state)));
        server.module("classroom", new com.newport.service.classroom.ClassRoomService.Processor<>(new ClassroomModule(state)));
        server.module("userOrder", new com.newport.service.userOrder.UserOrderService.Processor<>(new UserOrderModule(state)));
        WebApiRoutes.register(server, state);
    }
}
