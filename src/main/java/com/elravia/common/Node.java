/*
 * Represents a graph vertex for route finding: a position, floor, category and localized name,
 * plus its outgoing Edge list and the working state of a shortest-path search (distance from
 * source, visited flag, route). Search code resets and updates that state through the
 * underscore-prefixed setters, and compareTo orders nodes by the current distance so they can be
 * sorted or held in a priority queue. The whole node, search state included, can be written to and
 * rebuilt from a Parcel.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

//Note: Node implements Comparable interface 
public class Node implements Parcelable, Comparable<Node> {
	private ArrayList<Edge> edges = new ArrayList<Edge>();
	/**
	 * MAX_VALUE marks a node not yet reached; compareTo places such nodes after any reached one.
	 */
	private double distanceFromSource = Double.MAX_VALUE;
	private boolean visited = false;
	public Pos pos;
	private String positionName;
	private int id;
	/**
	 * A single int set by _setRouteFromSource and read back by _getRouteFromSource.
	 */
	private int route;
	private int floor;
	private int categoryNum;
	private String categoryName;
	private String crossDescription;

	public Node() {
		// Only this constructor creates a Pos; the field constructor stores whatever pos is
		// passed, including null.
		pos = new Pos();
	}

	public Node(int id, Pos pos, String positionName, int floor, int categoryNum, String categoryName, String crossDescription) {
		this.id = id;
		this.pos = pos;
		this.positionName = positionName;
		this.floor = floor;
		this.categoryNum = categoryNum;
		this.categoryName = categoryName;
		this.crossDescription = crossDescription;
	}

	/**
	 * Field order mirrors writeToParcel exactly; edges is filled in place by readTypedList, so the
	 * list created at field initialization is reused.
	 */
	public Node(Parcel src) {
		src.readTypedList(edges, Edge.CREATOR);
		distanceFromSource = src.readDouble();
		visited = src.readByte() != 0;
		// pos is read with Pos's class loader because writeParcelable records the concrete class
		// name, which must be resolvable here.
		pos = src.readParcelable(Pos.class.getClassLoader());
		positionName = src.readString();
		id = src.readInt();
		route = src.readInt();
		floor = src.readInt();
		categoryNum = src.readInt();
		categoryName = src.readString();
		crossDescription = src.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(edges);
		dest.writeDouble(distanceFromSource);
		dest.writeByte((byte) (visited ? 1 : 0));
		dest.writeParcelable(pos, flags);
		dest.writeString(positionName);
		dest.writeInt(id);
		dest.writeInt(route);
		dest.writeInt(floor);
		dest.writeInt(categoryNum);
		dest.writeString(categoryName);
		dest.writeString(crossDescription);
	}

	public static final Parcelable.Creator<Node> CREATOR = new Parcelable.Creator<Node>() {
		public Node createFromParcel(Parcel in) {
			return new Node(in);
		}

		public Node[] newArray(int size) {
			return new Node[size];
		}
	};

	public double getDistanceFromSource() {
		return distanceFromSource;
	}

	public void _setDistanceFromSource(double distance) {
		distanceFromSource = distance;
	}

	public void _setRouteFromSource(int route) {
		this.route = route;
	}

	private String printRouteFromSource() {
		return route + "=>";
	}

	public int _getRouteFromSource() {
		return route;
	}

	public boolean _isVisited() {
		return this.visited;
	}

	public void _setVisited(boolean visited) {
		this.visited = visited;
	}

	public ArrayList<Edge> getEdges() {
		return edges;
	}

	public void _setEdges(ArrayList<Edge> edges) {
		this.edges = edges;
	}

	public void addEdge(Edge edge) {
		edges.add(edge);
	}

	public void removeEdge(Edge edge) {
		// Removes every edge whose from and to indices both match, not only the first; i-- steps
		// back after a removal so the element shifted into slot i is checked too. E.g. [A, B, A2]
		// with A2 matching A: A goes at 0, i returns to 0, B stays, A2 goes at 1, leaving [B].
		for (int i = 0; i < edges.size(); i++) {
			if (edges.get(i).getFromNodeIndex() == edge.getFromNodeIndex() 
					&& edges.get(i).getToNodeIndex() == edge.getToNodeIndex()) {
				edges.remove(i);
				i--;
			}
		}
	}
	
	public void _setPositionName(String name) {
		positionName = name;
	}

	public String getPositionName() {
		// Returns the name part for the device's current language rather than the raw stored
		// string that _setPositionName keeps.
		return getLocalPositionName(positionName);
	}

	public void _setNodeId(int id) {
		this.id = id;
	}

	public int getNodeId() {
		return this.id;
	}

	public Pos _getPosition() {
		return pos;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getFloor() {
		return floor;
	}

	public int getCategoryNum() {
		return categoryNum;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCrossNodeDescription() {
		return crossDescription;
	}

	/**
	 * 지역별 포지션명 데이터에서 현재 언어에 해당하는 포지션명만 추출하는 함수.
	 * "ko:전시장입구,이스라엘 (Israel),Israel"
	 * -> 전시장입구
	 */
	private String getLocalPositionName(String posName) {
		if (posName == null) return null;
        int index = -1;
        String lang = Locale.getDefault().getLanguage();
        // Looks for the language code followed by a colon, e.g. "en:" when the default locale's
        // language is "en".
        index = posName.indexOf(lang+":");
        if ((posName!= null)&&(index != -1) ){
			int comma_index = -1;
	        // Finds the first comma at or after the tag and turns it back into an index in the
	        // whole string; with no comma the name runs to the end. E.g. "en:Gate A,ko:..." with
	        // lang "en": index 0, comma at 9, so substring(3, 9) is "Gate A".
	        comma_index = posName.substring(index).indexOf(",")==-1? (posName.length()):
	        			posName.substring(index).indexOf(",")+index;
        	String return_str = posName.substring( index + lang.length() + ":".length(), comma_index);        
        	if (return_str != null){
        		return_str = return_str.trim();     	
        		return return_str;
        	}
        }
        // When no tag for the current language is present, the stored string is returned
        // unchanged.
        return posName;
	}

	public int compareTo(Node other) {
		// Double.compare gives a total order, so equal distances compare as 0 and unreached
		// MAX_VALUE nodes sort last.
		return Double.compare(this.distanceFromSource, other.distanceFromSource);
	}
}
