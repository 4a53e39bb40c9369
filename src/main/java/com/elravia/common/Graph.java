package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Weighted graph keyed by node index, with single-source shortest paths kept in the nodes'
 * distance, visited and route fields.
 */
public class Graph implements Parcelable
{
    private HashMap<Integer, Node> nodes = new HashMap<Integer, Node>();
    private int noOfNodes = 0;
    private List<Edge> edges = new ArrayList<Edge>();
    private int noOfEdges;

    private int floor = 0;

    public Graph()
    {
    }

    // CREATOR
    public static final Parcelable.Creator<Graph> CREATOR = new Parcelable.Creator<Graph>() {
        public Graph createFromParcel(Parcel source)
        {
            return new Graph(source);
        }


        public Graph[] newArray(int size)
        {
            return new Graph[size];
        }
    };

    public Graph(Parcel source)
    {
        // Reads in the same order writeToParcel writes: node count, then (key, node) pairs, edges,
        // noOfEdges, floor.
        noOfNodes = source.readInt();
        for (int i = 0; i < noOfNodes; i++) {
            int nodeIdx = source.readInt();
            Node node = source.readParcelable(Node.class.getClassLoader());
            nodes.put(nodeIdx, node);
        }

        source.readTypedList(edges, Edge.CREATOR);
        noOfEdges = source.readInt();

        floor = source.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {

        out.writeInt(nodes.size());
        for (Entry<Integer, Node> pairs : nodes.entrySet()) {
            out.writeInt(pairs.getKey());
            out.writeParcelable(pairs.getValue(), flags);
        }
        out.writeTypedList(edges);
        out.writeInt(noOfEdges);

        out.writeInt(floor);
    }

    /**
     * _clearNodes - 기존의 노드를 초기화 한다.
     */
    public void _clearNodes()
    {
        nodes.clear();
        noOfNodes = 0;
    }

    /**
     * _clearEdgess - 기존의 경로를 초기화한다.
     */
    public void _clearEdgess()
    {
        for (Edge e : edges) {
            Node from = getNode(e.getFromNodeIndex());
            Node to = getNode(e.getToNodeIndex());
            if (from != null) from.removeEdge(e);
            if (to != null) to.removeEdge(e);
        }
        edges.clear();
        noOfEdges = 0;
    }

    /**
     * clearGraph - 기존의 그래프를 초기화한다.
     */
    public void clearGraph()
    {
        nodes.clear();
        edges.clear();
        noOfNodes = 0;
        noOfEdges = 0;
    }

    /**
     * 인덱스에 해당하는 노드를 반환한다. 존재하지 않는 노드라면 null을 반환한다.
     *
     * @param index
     * @return Node
     */
    public Node getNode(int index)
    {
        Node node = nodes.get(index);
        return (node == null) ? null : node;
    }

    /**
     * Uses exact double equality. Returns the first match in HashMap order, or -1 when no node
     * matches.
     */
    public int getNodeIndex(double x, double y)
    {
        Iterator<Entry<Integer, Node>> it = nodes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Node> pair = it.next();
            Node node = pair.getValue();
            Pos pos = node._getPosition();

            if (x == pos.x && y == pos.y)
                return pair.getKey();
        }

        return -1;
    }

    /**
     * makeNode - 노드를 생성하고, 그래프의 임의 위치에 삽입한다.
     *
     * @param index : 입력할 그래프의 인덱스
     * @param pos : 노드의 위치
     * @param label : 노드의 라벨
     * @param floor : 노드가 존재하는 층
     */
    public void makeNode(int index, Pos pos, String label, int floor, int category, String name, String description)
    {
        nodes.put(index, new Node(index, pos, label, floor, category, name, description));
    }

    /**
     * _getNodes - 그래프에 존재하는 모든 노드를 반환한다.
     *
     * @return HashMap<Integer, Node>
     */
    public HashMap<Integer, Node> _getNodes()
    {
        return this.nodes;
    }

    /**
     * getNoOfNodes - 최종 그래프에 존재하는 노드의 개수를 반환한다.
     *
     * @return int
     */
    public int getNoOfNodes()
    {
        // Refreshes the cached count from the map, which is the only source kept current.
        noOfNodes = nodes.size();
        return noOfNodes;
    }

    /**
     * _getNoOfEdges - 최종 그래프에 존재하는 간선의 개수를 반환한다.
     *
     * @return int
     */
    public int _getNoOfEdges()
    {
        return noOfEdges;
    }

    /**
     * setFloor - 그래프에 존재하는 층수를 입력한다.
     *
     * @param floor
     */
    public void setFloor(int floor)
    {
        this.floor = floor;
    }

    /**
     * _getFloor - 그래프에 존재하는 층수를 반환한다.
     *
     * @return int
     */
    public int _getFloor()
    {
        return floor;
    }

    /**
     * setEdges - 그래프에 존재하는 간선을 삽입한다.
     *
     * @param edges[] : 삽입할 간선의 배열
     */
    public void setEdges(Edge edges[])
    {
        _clearEdgess();
        for (Edge e : edges) {
            this.edges.add(e);
        }

        this.noOfEdges = edges.length;
        // Both endpoint nodes must already exist, otherwise getNode returns null and addEdge
        // throws NullPointerException.
        for (int edge = 0; edge < noOfEdges; edge++) {
            getNode(edges[edge].getFromNodeIndex()).addEdge(
                    edges[edge]);
            getNode(edges[edge].getToNodeIndex()).addEdge(
                    edges[edge]);
        }
    }

    /**
     * setEdges - 그래프에 존재하는 간선을 삽입한다.
     *
     * @param edges : 삽입할 간선의 배열
     */
    public void setEdges(ArrayList<Edge> edges)
    {
        // The caller's list is kept by reference, so setEdge and removeEdge later change that same
        // list.
        this.edges = edges;
        this.noOfEdges = edges.size();

        for (int x = 0; x < this.noOfEdges; x++) {
            getNode(edges.get(x).getFromNodeIndex()).addEdge(edges.get(x));
            getNode(edges.get(x).getToNodeIndex()).addEdge(edges.get(x));
        }

    }

    public void setEdge(Edge edge)
    {
        // An edge that contains() already matches is not added again or attached to its nodes
        // twice.
        if (!this.edges.contains(edge)) {

            this.edges.add(edge);
            this.noOfEdges = edges.size();

            getNode(edge.getFromNodeIndex()).addEdge(edge);
            getNode(edge.getToNodeIndex()).addEdge(edge);
        }
    }

    public void removeEdge(Edge edge)
    {

        if (this.edges.contains(edge)) {
            this.edges.remove(edge);
            this.noOfEdges = edges.size();

            getNode(edge.getFromNodeIndex()).removeEdge(edge);
            getNode(edge.getToNodeIndex()).removeEdge(edge);
        }
    }

    /**
     * calculateShortestDistances - 최단거리 계산 알고리즘이다.
     */
    public void calculateShortestDistances(int startNode, ArrayList<Node> endNodes)
    {
        // Node state from an earlier run is not reset here, so call clearNodeInfo first. Returns
        // once every entry of endNodes has been taken as the current node. A node listed twice in
        // endNodes counts twice.
        Node node; // The current Node
        ArrayList<Edge> edges;
        int edgeCounter; // An Edge counter
        int nextNode = startNode; // Holds the next node to visit
        int checkEnd = 0;

        // The distance from the startNode to itself is of course zero
        node = getNode(startNode);

        node._setDistanceFromSource(0.0); // Set distance to zero
        // Process all Nodes in graph

        for (int nodeNo = 0; nodeNo < nodes.size(); nodeNo++) {
            node = getNode(nextNode);

            if (node == null) {
                break;
            }

            // The outgoing Edges of the current Node
            edges = node.getEdges();

            for (Node endNode : endNodes) {

                if (node.getNodeId() == endNode.getNodeId()) {
                    ++checkEnd;
                    if (checkEnd == endNodes.size()) return;
                }
            }

            // Check all outgoing Edges and Relax the distance
            for (edgeCounter = 0; edgeCounter < edges.size(); edgeCounter++) {

                int neighborIndex = edges.get(edgeCounter).getNeighbourIndex(nextNode);

                // Visited nodes are final only when every edge length is non-negative.
                if (!getNode(neighborIndex)._isVisited())
                { // When already visited, skip

                    double distance = getNode(nextNode).getDistanceFromSource()
                            + edges.get(edgeCounter)._getLength();

                    if (distance < getNode(neighborIndex).getDistanceFromSource())
                    { // Relax (possibly) the next Node

                        getNode(neighborIndex)
                                ._setDistanceFromSource(distance);

                        getNode(neighborIndex)._setRouteFromSource(nextNode);
                    }
                }
            }
            getNode(nextNode)._setVisited(true); // The current Node is visited
            // When no unvisited node has a distance below Double.MAX_VALUE, 10000 comes back.
            // getNode then returns null and the loop stops, unless a node uses that key.
            nextNode = getNodeShortestDistanced(); // A new current Node has to be set
        }
    }


    public void calculateShortestDistances1(int startNode)
    {
        Node node; // The current Node
        ArrayList<Edge> edges;
        int edgeCounter; // An Edge counter
        int nextNode = startNode; // Holds the next node to visit

        // The distance from the startNode to itself is of course zero
        node = getNode(startNode);

        node._setDistanceFromSource(0.0); // Set distance to zero
        // Process all Nodes in graph


        for (int nodeNo = 0; nodeNo < nodes.size(); nodeNo++) {
            node = getNode(nextNode);

            if (node == null) {
                break;
            }

            // The outgoing Edges of the current Node
            edges = node.getEdges();

            // Check all outgoing Edges and Relax the distance
            for (edgeCounter = 0; edgeCounter < edges.size(); edgeCounter++) {

                int neighborIndex = edges.get(edgeCounter).getNeighbourIndex(nextNode);

                if (!getNode(neighborIndex)._isVisited())
                { // When already visited, skip

                    double distance = getNode(nextNode).getDistanceFromSource()
                            + edges.get(edgeCounter)._getLength();

                    if (distance < getNode(neighborIndex).getDistanceFromSource())
                    { // Relax (possibly) the next Node

                        getNode(neighborIndex)
                                ._setDistanceFromSource(distance);

                        getNode(neighborIndex)._setRouteFromSource(nextNode);
                    }
                }
            }

            getNode(nextNode)._setVisited(true); // The current Node is visited
            nextNode = getNodeShortestDistanced(); // A new current Node has to be set
        }
    }


    /**
     * getNodeShortestDistanced - 가장 최단 거리에 있는 노드를 반환한다. calculateShortestDistances()에서 사용되는 함수
     * 이다.
     *
     * @return int
     */
    private int getNodeShortestDistanced()
    {
        // Unreached nodes stay at Double.MAX_VALUE and are never chosen, because the test is
        // strict.
        int storedNodeIndex = 10000; // Start at non-existing index
        double storedDist = Double.MAX_VALUE; // Start at infinity
        Iterator<Entry<Integer, Node>> iter = nodes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Node> pair = iter.next();
            Node currentNode = pair.getValue();

            double currentDist = currentNode.getDistanceFromSource();
            if (!currentNode._isVisited()) {

                if (currentDist < storedDist) {
                    // 다음 갈곳을 탐색하므로, 거리가 가까운 곳을 우선적으로 탐색해야한다.
                    storedDist = currentDist;
                    storedNodeIndex = currentNode.getNodeId();
                }
            }
        }

        return storedNodeIndex;
    }

    /**
     * toDistance - 최단 거리 정보를 자세히 반환한다.
     * @param i : 출발 노드 인덱스
     * @param j : 도착 노드 인덱스
     * @return string
     */

    private String toDistance(int i, int j)
    {
        return "\nThe shortest distance from " + i + " to node " + j
                + " is " + nodes.get(j).getDistanceFromSource();
    }

    /**
     * getDistanceEndNode - 목적지 노드까지의 거리를 반환한다.
     *
     * @return double
     */

    public double getDistanceEndNode(int endNodeIndex)
    {
        Node node = nodes.get(endNodeIndex);
        // An unknown index gives 0.0, which is the same value the start node has.
        return (node != null) ? node.getDistanceFromSource() : 0.0;
    }

    // endNode Index부터 출발 노드까지 역추적하여 경로를 만든다. 출발과 도착이 같거나 연결이 끊기면 null을 반환한다.
    public ArrayList<PathInfo> getRouteInfo(int source, int i)
    {
        int j = i;

        ArrayList<PathInfo> mDistancePointList = new ArrayList<PathInfo>();

        if (j != source) {
            mDistancePointList.add(new PathInfo(getNode(j)._getPosition().x,
                    getNode(j)._getPosition().y, getNode(j).getNodeId(), false, getNode(j).getFloor(), getNode(j).getPositionName(), getNode(j).getCrossNodeDescription()));

            while (j != source) {

                int rf_j = getNode(j)._getRouteFromSource();

                ArrayList<Edge> edge_list = getNode(j).getEdges();

                boolean is_mk = false;
                for (int e = 0; e < edge_list.size(); e++) {
                    int from = edge_list.get(e).getFromNodeIndex();
                    int to = edge_list.get(e).getToNodeIndex();

                    // Stops with null when the recorded predecessor shares no edge with the
                    // current node.
                    if ((from == rf_j || to == rf_j) && rf_j != j) {
                        is_mk = true;
                        break;
                    }
                }

                if (!is_mk) { // 이전 노드와 연결된 간선이 없으면 경로를 만들 수 없다.
                    return null;
                }

                j = getNode(j)._getRouteFromSource();

                mDistancePointList.add(new PathInfo(getNode(j)._getPosition().x,
                        getNode(j)._getPosition().y, getNode(j).getNodeId(), false, getNode(j).getFloor(), getNode(j).getPositionName(), getNode(j).getCrossNodeDescription()));
            }

            // Nodes were collected from the end back to the source, so reversing yields
            // source-to-end order, including both ends.
            Collections.reverse(mDistancePointList);
            return mDistancePointList;
        }

        return null;
    }

    public void clearNodeInfo()
    {
        Iterator<Entry<Integer, Node>> iter = this.nodes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Node> pair = iter.next();
            Node target = pair.getValue();
            // Restores the state calculateShortestDistances expects: not visited, distance
            // Double.MAX_VALUE, route 0.
            target._setVisited(false);
            target._setDistanceFromSource(Double.MAX_VALUE);
            target._setRouteFromSource(0);
        }
    }

}
