/*
 * Represents a rectangular fence region with a name, a type, two numeric parameters and an enabled
 * flag, and builds one from an encoded text record. parse decodes the string with ByteCodec,
 * splits the text on commas and reads the first eight fields. A missing ninth field leaves the
 * fence disabled, and an empty input, too few fields or any parse exception gives null.
 */
package app.gnss.model;

import codec.ByteCodec;
import app.geofence.FenceRegion;
import logging.Logger2;
import app.util.LocationUtils;

public class GnssFence extends FenceRegion {

    public String name;
    public int type;
    public double[] params;
    public boolean enabled;

    public String md5Id = "";

    public GnssFence(String name, int type, double minx, double maxx, double miny, double maxy, double[] params, int enabledFlag) {
        super(minx, maxx, miny, maxy);
        this.name = name;
        this.type = type;
        this.params = params;
        // Only a flag of exactly 1 enables the fence; any other value, including the 0 that parse
        // uses by default, leaves it disabled.
        this.enabled = enabledFlag==1;
    }

    public static GnssFence parse(String encodedString){
        if(LocationUtils.isEmpty(encodedString)){
            return null;
        }
        try {

            byte[] bytes = ByteCodec.decode(encodedString, 2);

            String str = new String(bytes);
            String[] items = str.split(",");

            if(items.length>=8) {

                String name = items[0].trim();
                int type = Integer.parseInt(items[1].trim());
                double minx = Double.parseDouble(items[2].trim());
                double miny = Double.parseDouble(items[3].trim());
                double maxx = Double.parseDouble(items[4].trim());
                double maxy = Double.parseDouble(items[5].trim());

                double[] params = new double[]{-0.75F, 30F};
                params[0] = Double.parseDouble(items[6].trim());
                params[1] = Double.parseDouble(items[7].trim());

                int enabled = 0;
                if(items.length>=9){
                    enabled = Integer.parseInt(items[8].trim());
                }

                // The record orders the bounds minx, miny, maxx, maxy, while the constructor takes
                // minx, maxx, miny, maxy, so they are reordered here.
                return new GnssFence(name, type, minx, maxx, miny, maxy, params, enabled);
            }

        }catch (Exception ex){
            Logger2.error("gnssalgo", "getLocationFenceFromString" + ex.toString());
            return null;
        }
        return null;
    }


}
