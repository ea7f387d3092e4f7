/*
 * Static helpers for Euclidean point distance and for testing whether a point lies strictly inside
 * a circle.
 */
package com.garberia.util;

public final class GeometryUtils {
    public static double distance(double x1,double y1,double x2,double y2)  {


        double result = Math.sqrt(Math.abs(x1-x2)*Math.abs(x1-x2)+
                Math.abs(y1-y2)*Math.abs(y1-y2));
        return result;
    }
    public static boolean isWithinRadius(float x,float y,float r,float centerX,float centerY)  {

        double distance = Math.sqrt((x-centerX)*(x-centerX)+(y-centerY)*(y-centerY));
        // A point on the boundary counts as outside: distance 5 with r 5 returns false.
        if(distance < r){
            return true;
        }else{
            return false;
        }
    }

}
