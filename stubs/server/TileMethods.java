// Stand-in for the app's SOAP backend: the home tiles' methods (the AEPS 2FA state, operator icons).
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class TileMethods {
    static void register(Map<String, Server.Handler> h) {
        h.put("FNAEPS_Get2FAStatus", TileMethods::get2faStatus);
        h.put("GetOperatorImage", TileMethods::operatorImage);
    }

    /**
     * FNAG2FAS: what the member must still do before AEPS. TFAS "1" registration and daily authentication, "2" the
     * daily authentication, "0" nothing (from the AEPS2FA column: 0 none done, 1 registered, 2 authenticated).
     */
    static Map<String, Object> get2faStatus(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        Map<String, Object> resp = Server.ok("Success");
        resp.put("TFAS", Map.of("0", "1", "1", "2", "2", "0").get(m.getOrDefault("AEPS2FA", "0")));
        resp.put("AANO", m.get("AADHARNO"));
        return resp;
    }

    /** GOI: an operator's icon, a plain square (SIZE pixels) in a colour of its own, as JPEG in STMSG.FI. */
    static Map<String, Object> operatorImage(Map<String, String> req) throws Exception {
        if (Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD")) == null) {
            return Server.fail("Invalid member");
        }
        String id = req.getOrDefault("SERVICEID", "");
        if (id.isEmpty()) {
            return Server.fail("Service id is required");
        }
        int size = Integer.parseInt(req.getOrDefault("SIZE", "96"));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(id.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("FN", id);
        file.put("FT", ".jpg");
        file.put("FI", Base64.getEncoder().encodeToString(out.toByteArray()));
        return Server.ok(file);
    }
}
