package com.galvedex.welcometokorea.object;

/**
 * <p> 연계 정보 object - 기타, 숙박 </p>
 */
public class DetailEtcAccomObject {

}
