package ch.solrotix.graphmatching2;

/**
 * A directed edge from a source vertex to a destination vertex.
 */
public class Edge {
    Vertex   m_sourceVertex, m_destVertex;    // The two ends of the edge

    public Edge(Vertex source, Vertex dest) { 
        m_sourceVertex = source;
        m_destVertex = dest;
    }

    public Vertex getSourceVertex() { 
        return(m_sourceVertex);
    }

    public Vertex getDestVertex() { 
        return(m_destVertex);
    }

    /**
     * Changing an end does not move the edge: it stays in the edge list of the vertex that created
     * it.
     */
    public void setSourceVertex(Vertex source) { 
        m_sourceVertex = source;
    }

    public void setDestVertex(Vertex dest) { 
        m_destVertex = dest;
    }

    // One line: source label --> destination label
    public String printEdge() { 
        // Example: labels "a" and "b" give "a --> b".
        return(m_sourceVertex.getLabel().toString() + " --> " + m_destVertex.getLabel().toString());
    }
}
