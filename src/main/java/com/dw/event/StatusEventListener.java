package com.dw.event;

/**
 * <pre>
 * 설      명 :  mapHandler가 동작한 후 발생되는 event들을 catch 위한 interface 입니다. <br><br>
 * </pre>
 */ 
public interface StatusEventListener {
    
    /**
     * 이벤트 입니다.<br><br>
     *
     * @param status 맵의 동작 여부에 대한 status 코드입니다. 
     *
     * @return 클릭된 대상이 올바른지에 따라 정상 이벤트 발생후 true 반환 , 에러시 false 반환
     */
	boolean onStatusEvent(int status);
}
