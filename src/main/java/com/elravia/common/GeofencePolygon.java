/*
 * Stores a polygon as an ordered vertex list whose edges run from each vertex to the next and from
 * the last back to the first, and answers point-in-polygon queries with even-odd ray casting. It
 * also builds a second ring of points placed BOUNDARY_DISTANCE beyond each vertex along its two
 * adjoining edges. updateBoundaryVertexes must run after the vertices are added, and again after
 * they change, because containsInBoundary and containsOnlyInBoundary read only that stored ring,
 * which is empty until then. Both lists are written to a Parcel, vertices first, and the private
 * Parcel constructor reads them back in that same order.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class GeofencePolygon implements Parcelable
{

    //-------------------------------------------------------------------------------------------------
    //  - Constructor
    //-------------------------------------------------------------------------------------------------
    public GeofencePolygon()
    {
        // mBoundaryVertexs has no initializer at its declaration, so this constructor and the
        // Parcel constructor each create it, while mVertexs is created at its field.
        mBoundaryVertexs = new ArrayList<Pos>();
    }


    //-------------------------------------------------------------------------------------------------
    //  - Methods
    //-------------------------------------------------------------------------------------------------
    /******************************************************************************
     * DescriptionFeature  : 폴리곤에 위치좌표를 추가한다.
     * @param x : 위치 x좌표
     * @param y : 위치 y좌표
     ******************************************************************************/
    public void addPoint(double x, double y)
    {
        // Adding a point leaves the boundary ring as it was until updateBoundaryVertexes runs
        // again.
        mVertexs.add(new Pos(x, y));
    }


    /******************************************************************************
     * DescriptionFeature  : 폴리곤 경계 좌표를 생성한다.
     ******************************************************************************/
    public void updateBoundaryVertexes()
    {
        // This returns before the clear below, so with fewer than three vertices any previously
        // built ring is kept.
        if (mVertexs.size() < 3) return;

        if (mBoundaryVertexs.size() > 0) mBoundaryVertexs.clear();

        // 조건에 따른 vertexs 처리
        HashMap<String, ArrayList<Pos>> varianceBoundaryVertexes = new HashMap<String, ArrayList<Pos>>();
        // varianceBoundaryVertexes collects, per vertex key, the offset points that fall outside
        // the polygon. interSetionVertexes records offset points that fall inside, as one-entry
        // maps keyed by vertex. Keys are Pos.toString values, so vertices with equal strings share
        // one entry.
        ArrayList<HashMap<String, Pos>> interSetionVertexes = new ArrayList<HashMap<String, Pos>>();
        // A vertex enters isolatedVertexes on its first inside offset. A second inside offset for
        // the same vertex marks it as a crossing vertex for step III.
        HashMap<String, Pos> isolatedVertexes = new HashMap<String, Pos>();

        for (int i = 0; i < mVertexs.size(); i++) {

            Pos curVertexPos;
            Pos nextVertexPos;

            Pos crossingVertexPos = null;
            // 현재 위치, 다음 위치 지정
            curVertexPos = mVertexs.get(i);

            if (i < mVertexs.size() - 1) {
                nextVertexPos = mVertexs.get(i + 1);
            } else {
                // The last vertex pairs with vertex 0 so the closing edge is handled too.
                nextVertexPos = mVertexs.get(0);
            }


            // 다음 위치, 현재 위치 좌표 계산
            Pos nextPos = getBoundaryPos(BOUNDARY_DISTANCE, curVertexPos, nextVertexPos);
            // nextPos extends the edge cur→next past the next vertex, and curPos extends next→cur
            // past the current vertex. Over the whole loop each vertex receives one candidate from
            // its incoming edge and one from its outgoing edge.
            Pos curPos = getBoundaryPos(BOUNDARY_DISTANCE, nextVertexPos, curVertexPos);


            // I. BoundaryPos 좌표가 polygon 내부에 존재 할 때
            if (contains(nextPos)) {
                // An offset point inside the polygon is not used as a boundary point. It is only
                // remembered for step III.
                HashMap<String, Pos> itemVertex = new HashMap<String, Pos>();
                itemVertex.put(nextVertexPos.toString(), nextPos);
                interSetionVertexes.add(itemVertex);
                crossingVertexPos = isolatedVertexes.get(nextVertexPos.toString());
                if (crossingVertexPos == null) {

                    isolatedVertexes.put(nextVertexPos.toString(), nextVertexPos);
                } else {
                    crossingVertexPos = nextVertexPos;
                }
            } else {

                // 1. varianceBoundaryVertexes index 에 다음 위치가 존재하지 않을때 해당 경계구간을 키 값으로 지정
                if (varianceBoundaryVertexes.get(nextVertexPos.toString()) == null) {
                    // An outside candidate is appended to its vertex's list, and the list is
                    // created on first use.
                    ArrayList<Pos> vertexes = new ArrayList<Pos>();
                    vertexes.add(nextPos);
                    varianceBoundaryVertexes.put(nextVertexPos.toString(), vertexes);
                } else {
                    ArrayList<Pos> vertexes = varianceBoundaryVertexes.get(nextVertexPos.toString());
                    vertexes.add(nextPos);
                    varianceBoundaryVertexes.put(nextVertexPos.toString(), vertexes);
                }
            }
            // II. BoundaryPos 와 polygon 내부 지점 vertex 가 존재 할 떄
            if (contains(curPos)) {
                HashMap<String, Pos> itemVertex = new HashMap<String, Pos>();
                itemVertex.put(curVertexPos.toString(), curPos);
                interSetionVertexes.add(itemVertex);
                crossingVertexPos = isolatedVertexes.get(curVertexPos.toString());
                if (crossingVertexPos == null) {

                    isolatedVertexes.put(curVertexPos.toString(), curVertexPos);
                } else {
                    crossingVertexPos = curVertexPos;
                }

            } else {
                // 내부에 존재하지 않는다면 해당 vertex 의 경계 좌표로 추가한다.
                if (varianceBoundaryVertexes.get(curVertexPos.toString()) == null) {
                    ArrayList<Pos> vertexes = new ArrayList<Pos>();
                    vertexes.add(curPos);
                    varianceBoundaryVertexes.put(curVertexPos.toString(), vertexes);
                } else {
                    ArrayList<Pos> vertexes = varianceBoundaryVertexes.get(curVertexPos.toString());
                    vertexes.add(curPos);
                    varianceBoundaryVertexes.put(curVertexPos.toString(), vertexes);
                }
            }


            // III. Vertex 를 통과하는 교차선분이 생길 때 구간을 모두 지나면 해당 지점에 추가 오프셋을 생성한다.
            if (crossingVertexPos != null) {
                // A vertex whose two candidates both fell inside the polygon gets one replacement
                // point built from those two candidates.
                Pos x1Interinsection = null;
                Pos x2Intersection = null;

                // For other vertices item.get returns null, so x1 and x2 end up as the first two
                // recorded inside candidates of this vertex.
                for (HashMap<String, Pos> item : interSetionVertexes) {

                    if (x1Interinsection == null) {
                        x1Interinsection = item.get(crossingVertexPos.toString());
                    } else {
                        if (x2Intersection == null) {
                            x2Intersection = item.get(crossingVertexPos.toString());
                        }
                    }
                }

                if (!(x1Interinsection == null || x2Intersection == null)) {
                    Pos crossingPos = new Pos();
                    // Worked example: vertex (0,0) with inside candidates (r,0) and (0,r), r =
                    // 0.00001, gives a midpoint of (r/2, r/2).
                    crossingPos.x = (x1Interinsection.x + x2Intersection.x) / 2.0;
                    crossingPos.y = (x1Interinsection.y + x2Intersection.y) / 2.0;

                    // The new point continues the line from the midpoint through the vertex, away
                    // from the inside. For the example the slope is 1 and the branch is the third
                    // quadrant, giving about (-0.00000707, -0.00000707).
                    Pos boundaryPos = getBoundaryPos(BOUNDARY_DISTANCE, crossingPos, crossingVertexPos);

                    if (varianceBoundaryVertexes.get(crossingVertexPos.toString()) == null) {
                        ArrayList<Pos> vertexes = new ArrayList<Pos>();
                        vertexes.add(boundaryPos);
                        varianceBoundaryVertexes.put(crossingVertexPos.toString(), vertexes);
                    } else {
                        ArrayList<Pos> vertexes = varianceBoundaryVertexes.get(crossingVertexPos.toString());
                        vertexes.add(boundaryPos);
                        varianceBoundaryVertexes.put(crossingVertexPos.toString(), vertexes);
                    }


                }

                // Dropping this vertex's entries means later scans at the loop above cannot pick
                // up its stale points.
                isolatedVertexes.remove(crossingVertexPos.toString());
                for (Iterator<HashMap<String, Pos>> iter = interSetionVertexes.iterator(); iter.hasNext(); ) {
                    HashMap<String, Pos> item = iter.next();
                    if (item.get(crossingVertexPos.toString()) != null) iter.remove();
                }
            }


        }

        // 새롭게 생성된 vertex 들을 정점 순서대로 경계 좌표에 삽입
        for (int i = 0; i < mVertexs.size(); i++) {
            // The ring is assembled in vertex order, so its points follow the polygon's winding.
            ArrayList<Pos> varianceVertexes = varianceBoundaryVertexes.get(mVertexs.get(i).toString());
            if (varianceVertexes == null) continue;
            // A vertex with both candidates inside and no replacement point adds nothing to the
            // ring.
            if (varianceVertexes.size() == 0) continue;

            // Vertex 0 gets its outgoing-edge candidate in iteration 0, before its incoming-edge
            // one in the last iteration. Every other vertex gets the incoming-edge candidate
            // first. Reversing the others' lists gives each vertex the outgoing-then-incoming
            // order when both candidates lie outside.
            if (i == 0) {
                for (Pos vertex : varianceVertexes) {
                    mBoundaryVertexs.add(vertex);
                }
            } else {
                // 첫 정점 이후에는 역순으로 배열의 마지막에 삽입
                for (int x = varianceVertexes.size() - 1; x > -1; x--) {
                    mBoundaryVertexs.add(varianceVertexes.get(x));
                }
            }
        }
    }


    /**
     * Returns the point at distance radius beyond nextPos on the line from curPos through nextPos.
     * The unit direction comes from the slope, and the signs come from where nextPos lies relative
     * to curPos. Example: cur (0,0), next (3,4), radius 5: slope 4/3, offsetX 3, offsetY 4, first
     * quadrant, result (6,8).
     */
    private Pos getBoundaryPos(double radius, Pos curPos, Pos nextPos)
    {
        // 수직선일 때는 y축 방향으로 반지름 만큼 이동한다.
        double offsetX = 0;
        double offsetY = radius;

        // 직선의 기울기는 좌표축의 x축 방향으로 1만큼 변화될 때에 y축방향으로의 변화량을 의미

        // 기울기 tanA = (y1-y2)/(x1-x2)
        // cosA = K/r = x1/root(x1*x1+y1*y1)
        // sinA = L/r = y1/root(x1*x1+y1*y1)

        double slope = 0;
        // Equal x values skip this block, leaving offsetX 0 and offsetY radius, so a vertical edge
        // is extended along y only.
        if (nextPos.x - curPos.x != 0) {
            slope = (nextPos.y - curPos.y) / (nextPos.x - curPos.x);
            offsetX = radius / Math.sqrt(slope * slope + 1);
            offsetY = (radius * slope / Math.sqrt(slope * slope + 1));
        }

        double boundX = 0;
        double boundY = 0;

        // A horizontal edge takes the fourth- or third-quadrant branch, but its offsetY is 0, so y
        // is unchanged. Coincident points fall to the third quadrant and give (x, y - radius).
        if (nextPos.x > curPos.x) {
            // 1사분면
            if (nextPos.y > curPos.y) {
                boundX = nextPos.x + Math.abs(offsetX);
                boundY = nextPos.y + Math.abs(offsetY);
            }
            // 4사분면
            else {
                boundX = nextPos.x + Math.abs(offsetX);
                boundY = nextPos.y - Math.abs(offsetY);
            }
        } else {
            if (nextPos.y > curPos.y) {
                //2사분면
                boundX = nextPos.x - Math.abs(offsetX);
                boundY = nextPos.y + Math.abs(offsetY);
            } else {
                // 3사분면
                boundX = nextPos.x - Math.abs(offsetX);
                boundY = nextPos.y - Math.abs(offsetY);
            }
        }

        return new Pos(boundX, boundY);
    }

    /**
     * Orders points by the angle of the direction from each point toward centerPos.
     */
    static class VertexComparator implements Comparator<Pos>
    {

        Pos centerPos = null;

        public VertexComparator(Pos centerPos)
        {
            this.centerPos = centerPos;
        }


        @Override
        public int compare(Pos lhs, Pos rhs)
        {
            double lx = lhs.x;
            double ly = lhs.y;

            double rx = rhs.x;
            double ry = rhs.y;

            // atan2 yields angles in (-π, π], so the ordering starts from the negative x axis.
            double lRadian = Math.atan2(centerPos.y - ly, centerPos.x - lx);
            double rRadian = Math.atan2(centerPos.y - ry, centerPos.x - rx);

            int result = 1;
            // Equal angles compare as -1.
            if (lRadian > rRadian) result = 1;
            else result = -1;

            return result;
        }
    }

    /**
     * Afterwards both queries return false until vertices are added again and the ring is rebuilt.
     */
    public void clear()
    {
        mVertexs.clear();
        mBoundaryVertexs.clear();
    }

    /******************************************************************************
     * DescriptionFeature  : 폴리곤의 좌표 배열을 반환한다.
     * @return poses : 폴리곤의 좌표배열
     ******************************************************************************/
    public final Pos[] getPoints()
    {
        // The array is new, but its Pos elements are the same objects held in the list.
        Pos[] poses = mVertexs.toArray(new Pos[mVertexs.size()]);
        return poses;
    }

    public final Pos[] getBoundaryPoints()
    {
        Pos[] poses = mBoundaryVertexs.toArray(new Pos[mBoundaryVertexs.size()]);
        return poses;
    }

    /******************************************************************************
     * DescriptionFeature  : 위치가 폴리곤에 포함되는지 여부를 반환한다.
     * @param pos  : 포함여부를 알고자하는 위치
     * @return isValid : 포함여부
     ******************************************************************************/
    public boolean contains(Pos pos)
    {
        return contains(pos.x, pos.y);
    }

    public boolean containsInBoundary(Pos pos)
    {
        return containsInBoundary(pos.x, pos.y);
    }

    public boolean containsOnlyInBoundary(Pos pos)
    {
        // True only in the band between the polygon and its boundary ring. This is false whenever
        // the ring has fewer than three points.
        return containsInBoundary(pos.x, pos.y) && !contains(pos);
    }

    /******************************************************************************
     * DescriptionFeature  : 위치가 폴리곤 경계 영역에만 포함되는지 여부를 반환한다.
     * @param x  : 포함여부를 알고자하는 위치의 x좌표
     * @param y  : 포함여부를 알고자하는 위치의 y좌표
     * @return isValid : 포함여부
     ******************************************************************************/
    public boolean containsOnlyInBoundary(double x, double y)
    {
        return containsInBoundary(x, y) && !contains(x, y);
    }

    /**
     * Even-odd ray casting: each edge crossed by a horizontal ray going left from (x,y) toggles
     * the result.
     */
    public boolean contains(double x, double y)
    {
        int i;
        int j;
        boolean result = false;
        int vertexCount = mVertexs.size();

        if (vertexCount < 3) return false;
        // j trails i and starts at the last vertex, so the closing edge is tested first.
        for (i = 0, j = vertexCount - 1; i < vertexCount; j = i++) {

            Pos ip = mVertexs.get(i);
            Pos jp = mVertexs.get(j);

            // The half-open test, one end strictly below y and the other at or above it, counts a
            // vertex lying on the ray once. It also skips horizontal edges, which keeps the
            // division on the next line from dividing by zero.
            if (ip.y < y && jp.y >= y || jp.y < y && ip.y >= y) {
                // Example: square (0,0),(1,0),(1,1),(0,1) with point (0.5,0.5). Only the two
                // vertical edges straddle y. Their crossings are at x=1, which is not left of 0.5,
                // and x=0, which is, so there is one toggle and the result is true.
                if (ip.x + (y - ip.y) / (jp.y - ip.y) * (jp.x - ip.x) < x) {
                    result = !result;
                }
            }
        }
        return result;
    }


    /**
     * Same algorithm as contains, run over the boundary ring, which is empty until
     * updateBoundaryVertexes builds it.
     */
    private boolean containsInBoundary(double x, double y)
    {
        int i;
        int j;
        boolean result = false;
        int vertexCount = mBoundaryVertexs.size();

        if (vertexCount < 3) return false;
        for (i = 0, j = vertexCount - 1; i < vertexCount; j = i++) {
            Pos ip = mBoundaryVertexs.get(i);
            Pos jp = mBoundaryVertexs.get(j);

            if (ip.y < y && jp.y >= y || jp.y < y && ip.y >= y) {
                if (ip.x + (y - ip.y) / (jp.y - ip.y) * (jp.x - ip.x) < x) {
                    result = !result;
                }
            }
        }
        return result;
    }

    /******************************************************************************
     * DescriptionFeature  : 폴리곤의 중심좌표를 반환한다.
     * @return center : 폴리곤의 중심좌표 : 정점이 3개 미만이면 NULL
     ******************************************************************************/
    public Pos getCenterOfPolygon()
    {
        // 정점갯수 확인 폴리곤 형성 불가능
        if (mVertexs.size() < 3) return null;

        // 중심좌표
        double X = 0, Y = 0, Z = 0;
        // Each vertex is read with x as latitude and y as longitude in degrees and turned into a
        // unit vector on the sphere. The vectors are summed, and the direction of the sum is
        // converted back. The result is a vertex average, not an area centroid.
        double lat = 0, lon = 0, rad = Math.PI / 180.0;

        for (Pos vertex : mVertexs) {
            double inputLat = vertex.x;
            double inputLon = vertex.y;

            X += Math.cos(inputLat * rad) * Math.cos(inputLon * rad);
            Y += Math.cos(inputLat * rad) * Math.sin(inputLon * rad);
            Z += Math.sin(inputLat * rad);
        }

        lon = Math.atan2(Y, X);
        // Latitude comes from z against the horizontal length, and longitude from y against x. The
        // result keeps x as latitude, matching the input.
        lat = Math.atan2(Z, Math.sqrt(X * X + Y * Y));

        lon = lon / rad;
        lat = lat / rad;

        Pos center = new Pos(lat, lon);
        return center;
    }


    public double getDistanceByNearestVertexFrom(Pos pos)
    {

        // Double.MAX_VALUE is returned both for an unbuilt polygon and for a point inside it, so
        // callers cannot tell these apart by value.
        if (mVertexs.size() < 3) // 폴리곤형성 실패
            return Double.MAX_VALUE;

        if (contains(pos)) return Double.MAX_VALUE;

        // 정점 및 변 중심 좌표까지의 최소 거리
        double spacingDistance = Double.MAX_VALUE;

        // Only the vertices and the midpoints of the edges are measured, using Util.calcDistance,
        // and the smallest distance is kept.
        for (int i = 0; i < mVertexs.size(); i++) {
            Pos cur = mVertexs.get(i);
            Pos next;

            if (i < mVertexs.size() - 1)
                next = mVertexs.get(i + 1);
            else
                next = mVertexs.get(0);

            Pos midPoint = new Pos();
            midPoint.x = (cur.x + next.x) / 2.0;
            midPoint.y = (next.y + cur.y) / 2.0;

            double curDistance = Util.calcDistance(pos.x, pos.y, cur.x, cur.y);
            double midDistance = Util.calcDistance(pos.x, pos.y, midPoint.x, midPoint.y);

            spacingDistance = (curDistance < spacingDistance) ? curDistance : spacingDistance;
            spacingDistance = (midDistance < spacingDistance) ? midDistance : spacingDistance;
        }

        return spacingDistance;
    }

    @Override
    public final String toString()
    {
        String str = "[";
        for (int i = 0; i < mVertexs.size(); i++) {
            Pos pos = mVertexs.get(i);
            // Each vertex gives one line with its list index and its coordinates.
            str += "[" + i + "] : " + "(" + pos.x + " , " + pos.y + ") \n";
        }

        str += "]";
        return str;
    }

    //-------------------------------------------------------------------------------------------------
    //  - Properties
    //-------------------------------------------------------------------------------------------------
    /**
     * 폴리곤 생성을 위한 정점들
     */
    private ArrayList<Pos> mVertexs = new ArrayList<Pos>();
    /**
     * The offset ring rebuilt by updateBoundaryVertexes and read by containsInBoundary.
     */
    private ArrayList<Pos> mBoundaryVertexs;

    /**
     * The offset distance, in the same units as the vertex coordinates.
     */
    private static final double BOUNDARY_DISTANCE = 0.00001;

    //-------------------------------------------------------------------------------------------------
    //  - Parcel
    //-------------------------------------------------------------------------------------------------
    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The write order must match the read order in the Parcel constructor.
        out.writeTypedList(mVertexs);
        out.writeTypedList(mBoundaryVertexs);
    }

    public static Parcelable.Creator<GeofencePolygon> CREATOR = new Parcelable.Creator<GeofencePolygon>() {
        public GeofencePolygon createFromParcel(Parcel in)
        {
            return new GeofencePolygon(in);
        }

        public GeofencePolygon[] newArray(int size)
        {
            return new GeofencePolygon[size];
        }
    };

    private GeofencePolygon(Parcel in)
    {
        // mVertexs already exists from its field initializer, so the read fills it.
        // mBoundaryVertexs must be created before it is read, because its field has no
        // initializer.
        in.readTypedList(mVertexs, Pos.CREATOR);
        mBoundaryVertexs = new ArrayList<Pos>();
        in.readTypedList(mBoundaryVertexs, Pos.CREATOR);
    }

}
