package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Car route request. Only the middle-point list is created on demand; the other object fields stay
 * null until set.
 */
public class CarRouteReq {

    protected Point startPoint;
    protected Point endPoint;
    /**
     * There is no setter. The getter creates the list on first call and callers add to it;
     * ArrayList keeps the order of addition.
     */
    protected List<MiddlePoint> middlePoint;
    protected PathFindType pathFindType;
    /**
     * Plain text passed through as set; nothing here parses or checks it.
     */
    protected String exception;
    protected Mileage mileage;
    /**
     * Primitive, so an unset class reads 0 and cannot be told from a chosen 0.
     */
    protected int gatePriceClass;
    protected Weight weight;
    /**
     * Reads false when never set.
     */
    protected boolean middlePointAutoOrder;
    /**
     * Boxed Integer, unlike gatePriceClass, so null can mark it as not set and stays distinct from
     * 0.
     */
    protected Integer middlePointAutoMethod;

    /**
     * startPoint 값을 가져옵니다.
     * 
     * @return startPoint
     */
    public Point getStartPoint() { return startPoint; }
    /**
     * startPoint 값을 설정합니다.
     * 
     * @param startPoint Car Route 지오메트리
     */
    public void setStartPoint(Point startPoint) { this.startPoint = startPoint; }
    /**
     * endPoint 값을 가져옵니다.
     * 
     * @return endPoint
     */
    public Point getEndPoint() { return endPoint; }
    /**
     * endPoint 값을 설정합니다.
     * 
     * @param endPoint Car Route 지오메트리
     */
    public void setEndPoint(Point endPoint) { this.endPoint = endPoint; }
    /**
     * middlePoint 값을 가져옵니다.
     * 
     * @return middlePoint MiddlePoint리스트
     */
    public List<MiddlePoint> getMiddlePoint() {
        if (middlePoint == null) {
            middlePoint = new ArrayList<MiddlePoint>();
        }
        return this.middlePoint;
    }
    /**
     * pathFindType 값을 가져옵니다.
     * 
     * @return pathFindType
     */
    public PathFindType getPathFindType() { return pathFindType; }
    /**
     * pathFindType 값을 설정합니다.
     * 
     * @param pathFindType Car Route 속성 값
     */
    public void setPathFindType(PathFindType pathFindType) { this.pathFindType = pathFindType; }
    /**
     * exception 값을 가져옵니다.
     * 
     * @return exception
     */
    public String getException() { return exception; }
    /**
     * exception 값을 설정합니다.
     * 
     * @param exception Car Route 속성 값
     */
    public void setException(String exception) { this.exception = exception; }
    /**
     * mileage 값을 가져옵니다.
     * 
     * @return mileage
     */
    public Mileage getMileage() { return mileage; }
    /**
     * mileage 값을 설정합니다.
     * 
     * @param mileage Car Route 속성 값
     */
    public void setMileage(Mileage mileage) { this.mileage = mileage; }
    /**
     * gatePriceClass 값을 가져옵니다.
     * 
     * @return gatePriceClass
     */
    public int getGatePriceClass() { return gatePriceClass; }
    /**
     * gatePriceClass 값을 설정합니다.
     * 
     * @param gatePriceClass Car Route 속성 값
     */
    public void setGatePriceClass(int gatePriceClass) { this.gatePriceClass = gatePriceClass; }
    /**
     * weight 값을 가져옵니다.
     * 
     * @return weight
     */
    public Weight getWeight() { return weight; }
    /**
     * weight 값을 설정합니다.
     * 
     * @param weight Car Route 속성 값
     */
    public void setWeight(Weight weight) { this.weight = weight; }
    /**
     * middlePointAutoOrder 값을 가져옵니다.
     * 
     * @return middlePointAutoOrder
     */
    public boolean isMiddlePointAutoOrder() { return middlePointAutoOrder; }
    /**
     * middlePointAutoOrder 값을 설정합니다.
     * 
     * @param middlePointAutoOrder Car Route 속성 값
     */
    public void setMiddlePointAutoOrder(boolean middlePointAutoOrder) { this.middlePointAutoOrder = middlePointAutoOrder; }
    /**
     * middlePointAutoMethod 값을 가져옵니다.
     * 
     * @return middlePointAutoMethod
     */
    public Integer getMiddlePointAutoMethod() { return middlePointAutoMethod; }
    /**
     * middlePointAutoMethod 값을 설정합니다.
     * 
     * @param mpaMethod Car Route 속성 값
     */
    public void setMiddlePointAutoMethod(Integer mpaMethod) { this.middlePointAutoMethod = mpaMethod; }

}
