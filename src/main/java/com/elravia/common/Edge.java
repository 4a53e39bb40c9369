/*
 * Represents a link between two node indexes of a Graph, with a length used as its cost. The Graph
 * constructor looks up both nodes, takes the distance between their positions and adds a fixed
 * penalty for a hop within the same elevator or escalator. getNeighbourIndex lets a caller walk
 * the edge from either end. Edges can also be parcelled, carrying both indexes and the finished
 * length.
 */
package com.elravia.common;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class Edge implements Parcelable {
	private static final String TAG = "Edge";
	private int fromNodeIndex;
	private int toNodeIndex;
	private double length;

	public Edge() {
	}

	public Edge(Parcel in) {
		// Reads in the order writeToParcel writes: from index, then length, then to index. This
		// differs from the order the fields are declared in.
		fromNodeIndex = in.readInt();
		length = in.readDouble();
		toNodeIndex = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(fromNodeIndex);
		dest.writeDouble(length);
		dest.writeInt(toNodeIndex);
	}

	public static final Parcelable.Creator<Edge> CREATOR = new Parcelable.Creator<Edge>() {
		public Edge createFromParcel(Parcel in) {
			return new Edge(in);
		}

		public Edge[] newArray(int size) {
			return new Edge[size];
		}
	};

	public int getFromNodeIndex() {
		return this.fromNodeIndex;
	}

	public int getToNodeIndex() {
		return this.toNodeIndex;
	}

	public double _getLength() {
		return this.length;
	}

	public Edge(Graph graph, int fromNodeIndex, int toNodeIndex) {
		this.fromNodeIndex = fromNodeIndex;
		this.toNodeIndex = toNodeIndex;

		Node fromNode = graph.getNode(fromNodeIndex);
		Node toNode = graph.getNode(toNodeIndex);

		if ((fromNode == null) || (toNode == null))
			Log.e(TAG, "Invalid Node Index - from: " + fromNodeIndex + ", to: " + toNodeIndex);
		this.length = calcDistance(fromNode, toNode);

		// Edges between two nodes of the same elevator or escalator get extra cost
		if ((fromNode.getPositionName() != null) && (toNode.getPositionName() != null)) {
			// "EV" and "ES" are matched case-sensitively, while the name comparison ignores case.
			// "EV1" to "EV1" gets +10, but "EV1" to "EV2" does not.
			if (((fromNode.getPositionName().contains("EV")) && (toNode.getPositionName().contains("EV")) && (fromNode
					.getPositionName().equalsIgnoreCase(toNode.getPositionName())))
					|| ((fromNode.getPositionName().contains("ES")) && (toNode.getPositionName().contains("ES")) && (fromNode
							.getPositionName().equalsIgnoreCase(toNode.getPositionName()))))
				length += 10.0D;
		}
	}

	/**
	 * Returns the other end of the edge. Any index that is not fromNodeIndex yields fromNodeIndex,
	 * including toNodeIndex itself.
	 */
	public int getNeighbourIndex(int nodeIndex) {
		if (this.fromNodeIndex == nodeIndex) {
			return this.toNodeIndex;
		}
		return this.fromNodeIndex;
	}

	/**
	 * Treats pos.x as latitude and pos.y as longitude. It returns Location.distanceTo, the
	 * distance in meters between those two points.
	 */
	private static double calcDistance(Node from, Node to) {
		Location start = new Location("start");
		start.setLatitude(from.pos.x);
		start.setLongitude(from.pos.y);

		Location end = new Location("end");
		end.setLatitude(to.pos.x);
		end.setLongitude(to.pos.y);

		return start.distanceTo(end);
	}
}
