package ch.solrotix.graphmatching2;

import java.util.Vector;

/**
 * A labelled vertex with the list of directed edges that leave it.
 */
public class Vertex {
    Object   m_label;        // The vertex label; matching compares it through toString()
    Vector   m_edgeList;     // Edges leaving this vertex

    public Vertex(Object label) { 
        m_label = label;
        m_edgeList = new Vector(5, 5);
    }

    public Object getLabel() { 
        return(m_label);
    }

    // Adds a directed edge from this vertex to dest
    public void addEdge(Vertex dest) { 
        // Edges to the same dest, or to this vertex itself, are not refused, and each one is kept.
        m_edgeList.add(new Edge(this, dest));
    }

    public Vector getEdgeList() { 
        return(m_edgeList);
    }
}
