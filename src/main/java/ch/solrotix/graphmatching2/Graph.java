package ch.solrotix.graphmatching2;

import java.util.HashMap;
import java.util.Vector;

/**
 * A directed graph of labelled vertices, with its matching state and the maps of its vertices
 * onto the vertices of the target currently being matched.
 */
public class Graph {
    // Matching states: not yet decided, matched in the target, not matched
    public static final int DORMANT = 0;
    public static final int ALIVE = 1;
    public static final int DEAD = 2;

    Vector   m_vertexList;    // The vertices of the graph
    /**
     * One map is added per match through addTargetMap; the list can be empty.
     */
    Vector   m_targetMap;     // HashMaps: vertex of this graph --> vertex of the target
    int      m_state;         // DORMANT, ALIVE or DEAD
    boolean  m_isModel;       // True for the model graphs of a test

    public Graph() { 
        m_vertexList = new Vector(10, 10);
        m_targetMap = new Vector(10, 10);
        m_state = DORMANT;
        m_isModel = false;
    }

    public void addVertex(Vertex vertex) { 
        m_vertexList.add(vertex);
    }

    public Vector getVertexList() { 
        return(m_vertexList);
    }

    public int getNumberOfVertices() { 
        return(m_vertexList.size());
    }

    public int getState() { 
        return(m_state);
    }

    public void setState(int state) { 
        m_state = state;
    }

    public Vector getTargetMap() { 
        return(m_targetMap);
    }

    public void addTargetMap(HashMap map) { 
        m_targetMap.add(map);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when no target map has been added.
     */
    public HashMap getFirstTargetMap() { 
        return((HashMap) m_targetMap.get(0));
    }

    public void setIsModel(boolean isModel) { 
        m_isModel = isModel;
    }

    public boolean isModel() { 
        return(m_isModel);
    }

    // Adds each directed edge between two different vertices with probability prob
    public void addRandomEdges(double prob) { 
        for (int source = 0; source < m_vertexList.size(); source++) {
            for (int dest = 0; dest < m_vertexList.size(); dest++) {
                // The source != dest test keeps self-loops out. Math.random() lies in [0, 1), so
                // prob 1.0 adds every edge and 0.0 adds none. Example: 5 vertices at 1.0 give 4
                // edges each, 20 in all. Calling this again can add duplicate edges.
                if (source != dest && Math.random() < prob) {
                    ((Vertex) m_vertexList.get(source)).addEdge((Vertex) m_vertexList.get(dest));
                }
            }
        }
    }

    // One line a vertex: its position and label, then the positions its edges lead to
    public String printEdgeTable() { 
        String result = "";
        for (int vert = 0; vert < m_vertexList.size(); vert++) {
            Vertex vertex = (Vertex) m_vertexList.get(vert);
            result += vert + " (" + vertex.getLabel().toString() + "):";
            Vector edges = vertex.getEdgeList();
            for (int edge = 0; edge < edges.size(); edge++) {
                // indexOf gives -1 for a destination that is not in this graph.
                result += " " + m_vertexList.indexOf(((Edge) edges.get(edge)).getDestVertex());
            }
            result += "\n";
        }
        return(result);
    }

    // One line a target map: each vertex label with the label of the target vertex
    public String printTargetMap() { 
        String result = "";
        for (int map = 0; map < m_targetMap.size(); map++) {
            HashMap targetMap = (HashMap) m_targetMap.get(map);
            for (int vert = 0; vert < m_vertexList.size(); vert++) {
                Vertex vertex = (Vertex) m_vertexList.get(vert);
                // Every vertex needs an entry in each map; otherwise get returns null and this
                // line throws.
                result += vertex.getLabel().toString() + " -> "
                    + ((Vertex) targetMap.get(vertex)).getLabel().toString() + "  ";
            }
            result += "\n";
        }
        return(result);
    }
}
