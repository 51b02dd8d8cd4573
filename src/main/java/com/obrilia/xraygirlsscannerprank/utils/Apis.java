/*
 * Holds two mutable static HTTP endpoint URL strings on one ad-service host.
 */
package com.obrilia.xraygirlsscannerprank.utils;

public class Apis {

    public static String api_config = "http://www.ads-service.example/ads/phpservice.php" ;
    public static String api_clicks = "http://www.ads-service.example/ads/clicks.php" ;

}
