/*
 * Stand-in server (see StandInServer): the CMS file URLs that NPResourceDefinition builds. Download by resource id,
 * an image at the size asked for, and upload (answering {"id": ..., "ResourceID": the same}, the id later downloads take).
 * Seed section "files": {id, contentType, and either text or color (#RRGGBB: a solid PNG of width x height)}.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(StandInServer server, final ServerState state) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonElement seeded = state.setting("files");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String type = f.has("contentType") ? f.get("contentType").getAsString() : "text/plain";
                byte[] bytes = f.has("color")
                        ? solidPng(Color.decode(f.get("color").getAsString()), intOr(f, "width", 64), intOr(f, "height", 64))
                        : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                state.files.put(f.get("id").getAsString(), new ServerState.StoredFile(type, bytes));
            }
        }
        server.route("/FileManage/DownLoad", request -> {
            ServerState.StoredFile file = state.files.get(request.query.get("resourceID"));
            if (file == null) {
                return StandInServer.Response.text(404, "text/plain; charset=utf-8", "该文件不存在：" + request.query.get("resourceID"));
            }
            return StandInServer.Response.of(200, file.contentType, file.bytes);
        });
        server.route("/FileManage/DownLoadImage", request -> {
            ServerState.StoredFile file = state.files.get(request.query.get("id"));
            if (file == null || !file.contentType.startsWith("image/")) {
                return StandInServer.Response.text(404, "text/plain; charset=utf-8", "该图片不存在：" + request.query.get("id"));
            }
            return StandInServer.Response.of(200, "image/png", scaled(file.bytes,
                    Integer.parseInt(request.query.get("width")), Integer.parseInt(request.query.get("height"))));
        });
        server.route("/FileManagement/UpLoadFile_Server", request -> {
            if (state.userOf(request.token) < 0) {
                return StandInServer.Response.text(401, "text/plain; charset=utf-8", "登录信息已失效，请重新登录");
            }
            String type = request.headers.containsKey("contenttype") ? request.headers.get("contenttype") : "application/octet-stream";
            String id = String.valueOf(state.nextId());
            state.files.put(id, new ServerState.StoredFile(type, request.body));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            // The profile page reads the same id under this name.
            answer.addProperty("ResourceID", id);
            return StandInServer.Response.text(200, "application/json", answer.toString());
        });
    }

    private static int intOr(JsonObject o, String name, int fallback) {
        return o.has(name) ? o.get(name).getAsInt() : fallback;
    }

    static byte[] solidPng(Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }

    private static byte[] scaled(byte[] source, int width, int height) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(source));
        BufferedImage out = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return png(out);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
