package ch.solrotix.graphmatching2;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class Decomposition
{

	Vector m_tupleList;

    public Decomposition()
    {
        m_tupleList = new Vector(10, 10);
    }

    /*
     * Input: graph model Output: Max graph Tuple list
     */
    public Graph decompose(Graph graph)
    {
        // Match against the target
        Graph Smax = matchTarget(graph);

        // Smax not found, so subgraphs will be within max's
        if (Smax == null)
        {
            addTupleSmaxNull(graph);
        }

        // Smax is full graph, and valid max subgraph found
        else if (Smax.getNumberOfVertices() == graph.getNumberOfVertices())
        {
            return Smax;
        }

        // Smax is valid subgraph, valid subset of graph vertices not in max
        else
        {
            addTupleSmaxValid(graph, Smax);
        }

        return null;

    }

    /*
     * Add a tuple to tuple list when Smax is null - no valid subgraphs found -
     * recursively split the graph into subgraphs until valid subgraphs are
     * found
     */
    private void addTupleSmaxNull(Graph graph)
    {
        int graphNumVertices = graph.getNumberOfVertices();

        // Split the vertices of Graph
        Graph subGraph1;
        Graph subGraph2;

        Tuple newTuple;

        // Graph is a single vertex
        if (graphNumVertices == 1)
        {
            newTuple = new Tuple(graph, null, null, null, null, null, null);

            // Add to tuple list
            m_tupleList.add(newTuple);
            
            return;
        }

        // Create new subgraph 1
        subGraph1 = new Graph();

        // Create new subgraph 2
        subGraph2 = new Graph();

        // Get a list of all vertices in graph
        Enumeration graphVertexEnum = graph.getVertexList().elements();

        // Add first half vertices to subgraph 1
        for (int vert = 0; vert < graphNumVertices / 2; vert++)
        {
            subGraph1.addVertex((Vertex) graphVertexEnum.nextElement());
        }

        // Add secondhalf vertices to subgraph 2
        for (int vert = graphNumVertices / 2; vert < graphNumVertices; vert++)
        {
            subGraph2.addVertex((Vertex) graphVertexEnum.nextElement());
        }

        // Map the vertices of the two subgraphs to new vertices: remember any
        // connections in graph targets
        HashMap subHashMap1 = mapVertices(subGraph1);
        HashMap subHashMap2 = mapVertices(subGraph2);

        // Build the edgesets of connections between the subgraphs
        Vector edgeSet1_2 = new Vector(10,10);
        // The edge sets must be built while both lists still hold the originals and their copies,
        // because the original edges are read from the first half and rebuilt on the second half.
        // Moving this after removeParentVertices would break the index arithmetic.
        buildEdgeSet(subGraph1, subGraph2, edgeSet1_2);
        Vector edgeSet2_1 = new Vector(10, 10);
        buildEdgeSet(subGraph2, subGraph1, edgeSet2_1);

        // Remove vertices from the parent graph
        removeParentVertices(subGraph1);
        // From here on each subgraph holds only the new vertices. The originals are still
        // reachable through subHashMap1 and subHashMap2, which map each new vertex back to its
        // original.
        removeParentVertices(subGraph2);

        // Recurse the subgraphs
        decompose(subGraph1);

        Graph isomorph;
       // Recurse subgraph b, return iso subgraph if there is one found
        isomorph = decompose(subGraph2);

        // A non-null result means subgraph 2 matches in full a graph already in the tuple list, so
        // that graph takes its place in the tuple.
        if (isomorph != null)
        {
            newTuple = replaceIsomorph(isomorph, subHashMap1, subHashMap2,
                    		edgeSet1_2, edgeSet2_1, subGraph1, graph);
        }
        else
        {
	        // Create a tuple for return
    	    newTuple = new Tuple(graph, subGraph1, subGraph2, edgeSet1_2,
        	            edgeSet2_1, subHashMap1, subHashMap2);
        }


        // Add to tuple list
        m_tupleList.add(newTuple);
    }


	// Build the tuple with the max graph and the first TargerMap in place
	// of the two subgraphs:
	// ================================================================
	private Tuple replaceIsomorph(Graph isomorph, HashMap subHashMap1,
            			HashMap subHashMap2, Vector edgeSet1_2,
						Vector edgeSet2_1, Graph subGraph1, Graph graph)
	{

		// Map the isomorph vertices to the parent vertices of subgraph 2
		HashMap newMap2 = new HashMap();
        Iterator iter = isomorph.getFirstTargetMap().entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iter.next();
			Vertex key1 = (Vertex)mapEntry.getKey();
			Vertex value1 = (Vertex)mapEntry.getValue();
			Vertex parentVertex = (Vertex)subHashMap2.get(value1);
			newMap2.put(key1, parentVertex);
		}

		// Change the edge sets to substitute the isomorph key vertex for
		// each mapped vertex: destinations in 1_2, sources in 2_1

		HashMap isoMap = isomorph.getFirstTargetMap();

		// do 1_2:
		Enumeration edgeList = edgeSet1_2.elements();
		while (edgeList.hasMoreElements())
		{
			Edge edge = (Edge)edgeList.nextElement();
			Vertex dest = edge.getDestVertex();
			Vertex newDest = findKeyVertex(isoMap, dest);
			edge.setDestVertex(newDest);
		}

		// do 2_1:
		edgeList = edgeSet2_1.elements();
		while (edgeList.hasMoreElements())
		{
			Edge edge = (Edge)edgeList.nextElement();
			Vertex source = edge.getSourceVertex();
			Vertex newSource = findKeyVertex(isoMap, source);
			edge.setSourceVertex(newSource);
		}

		// Build the tuple (S1_2, S2_1)
		return new Tuple(graph, subGraph1, isomorph, edgeSet1_2, edgeSet2_1, subHashMap1, newMap2);
	}
	

    /*
     * Add a tuple to tuple list when Smax is valid subgraph - graph has a valid
     * subset of vertices (the max graph) - recursively split the leftover 
     * vertices into subgraphs that can be matched against the target as a set. 
     */
    private void addTupleSmaxValid(Graph graph, Graph Smax)
    {
    	Tuple newTuple;
    	
    	// Get the vertex map for the subgraph in target
		HashMap SmaxTargetMap = Smax.getFirstTargetMap();
    	
    	// Get vertices in graph that is not in Smax and build subgraph 
		Graph targetMinusSmax = new Graph();
		
        Enumeration targetVertices = graph.getVertexList().elements();
        while (targetVertices.hasMoreElements())
        {
            Vertex targetVertex = (Vertex)targetVertices.nextElement();

			// The Smax target map has this graph's vertices as its values, so anything not among
			// the values is outside Smax.
			if (!SmaxTargetMap.containsValue(targetVertex))
			{
				targetMinusSmax.addVertex(targetVertex);
			}
		}
		
		// Build the set of connections between targetMinusSmax and Smax

		// Map the vertices of the targetMinusSmax subgraphs
		HashMap targetMinusSmaxMap = mapVertices(targetMinusSmax);

        // Build the edgesets of connections between the subgraphs
        Vector edgeSet1_2 = new Vector(10,10);
        Vector edgeSet2_1 = new Vector(10,10);
        // This call depends on targetMinusSmax still holding its originals followed by their
        // copies, so it must come before removeParentVertices.
        buildSmaxEdgeSets(SmaxTargetMap, targetMinusSmax, edgeSet1_2, edgeSet2_1);

		// Go ahead and remove the vertices of the new mapped subgraph
		removeParentVertices(targetMinusSmax);
		
		// Make sure the model isn't bigger than what's left in the target
		// and that there is in fact a match
		if (targetMinusSmax.getNumberOfVertices() <= Smax.getNumberOfVertices())
		{
			Graph minusMax = matchTarget(targetMinusSmax);

			if (minusMax != null && minusMax.getNumberOfVertices() == targetMinusSmax.getNumberOfVertices())
			{
		        // Build the tuple with the max graph and the first TargerMap in place
		        // of the two subgraphs:
				newTuple = replaceIsomorph(minusMax, SmaxTargetMap, targetMinusSmaxMap, 
										edgeSet1_2, edgeSet2_1, Smax, graph);
										
        		// Add to tuple list
		        m_tupleList.add(newTuple);
		        
		        return;
			}
		}
				        
        // No isomorph was found, so do more work:
        
		    // Create a tuple for return
	        newTuple = new Tuple(graph, Smax, targetMinusSmax, edgeSet1_2, 
        	        	    edgeSet2_1, SmaxTargetMap, targetMinusSmaxMap);

			// This is reached only when no full match was found. The leftover part is decomposed
			// recursively, and its tuples go into the list before this one.
			decompose(targetMinusSmax);

	        // Add to tuple list
	        m_tupleList.add(newTuple);
	}
    
    /*
     * HashMap: key = new vertex added to subGraph
     *          value = parent vertex (old vertex that will be removed)
     * 
     */
    private HashMap mapVertices(Graph subGraph)
    {
    	// Map the vertices of subgraph: for each vertex that will be removed
        // from parent, create a new vertex to stay after parent is removed
        HashMap subHashMap = new HashMap();
        Vector subVertexList = subGraph.getVertexList();
        int subNumVertices = subGraph.getNumberOfVertices();
        for (int vert = 0; vert < subNumVertices; vert++)
        {
            // Get ready to add into hashmap - record the currvertex because
            // this will be the one removed from parent graph
            Vertex oldVertex = (Vertex) subVertexList.get(vert);
            
            // Create a new vertex with the label same as old vertex
            Vertex newVertex = new Vertex(oldVertex.getLabel());
            
            // Add this new vertex to the end of the vertexList; the old
            // vertices are removed later
            subGraph.addVertex(newVertex);

            // Add into hashmap
            subHashMap.put(newVertex, oldVertex);
        }

        return subHashMap;
    }
    
    // Builds the edgesets between the targetMinusSmax subgraphs with Smax
    private void buildSmaxEdgeSets(HashMap SmaxMap, Graph targetMinusSmax, Vector edgeSet1_2, Vector edgeSet2_1)
    {
		// The first half of the vertex list holds the parent vertices, the
		// second half the new vertices created for them; edges are taken
		// from the parent vertices and rebuilt on the new ones.
		
		Vector parentVertexList = targetMinusSmax.getVertexList();
        // Half the list holds the originals. For example, 3 leftover vertices give a list of 6,
        // and the copy of index 1 is at index 4.
        int subNumVertex = targetMinusSmax.getNumberOfVertices()/2;
		
		// Look at all the target vertices used in the Smax subgraph and
		// their edges; edges leading out of Smax become edges to the new
		// vertices of targetMinusSmax
		Iterator iter = SmaxMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iter.next();
			Vertex SmaxVertex = (Vertex)mapEntry.getKey();
			Vertex targetVertex = (Vertex)mapEntry.getValue();
			
			// Get the edge in the parent
			Enumeration edgeEnum = targetVertex.getEdgeList().elements();
			while (edgeEnum.hasMoreElements())
			{
				Edge currEdge = (Edge)edgeEnum.nextElement();
				Vertex destVertex = currEdge.getDestVertex();
				// This assumes that any destination outside Smax is one of the leftover originals;
				// indexOf would return -1 for any other vertex.
				if (!SmaxMap.containsValue(destVertex))
				{
					// the vertex is not in the subgraph map, so make the new edge
					// to the new vertex matching the parent vertex
					int destIndex = parentVertexList.indexOf(destVertex);
					Vertex newDestVertex = (Vertex)parentVertexList.get(destIndex+subNumVertex);
					Edge newEdge = new Edge(SmaxVertex, newDestVertex);
					edgeSet1_2.add(newEdge);
				}
			}
		}
	        
		// The rest of the parent vertex subset must now be checked:
		//	- edges inside the subset are copied onto the new vertices,
		//	- edges into Smax go to the edge set 2_1.
		for (int vert = 0; vert < subNumVertex; vert++)
        {
			Vertex currVertex = (Vertex)parentVertexList.get(vert);
			
			// Get the edges
			Enumeration edgeEnum = currVertex.getEdgeList().elements();
			while (edgeEnum.hasMoreElements())
			{
				Edge currEdge = (Edge)edgeEnum.nextElement();
				Vertex destVertex = currEdge.getDestVertex();
				
				// Create the new vertex based on the position in the vertex list
				Vertex newCurrVertex = (Vertex)parentVertexList.get(vert+subNumVertex);
				
				//     -> the OK edges are within the new target vertex list 
				if (parentVertexList.contains(destVertex))
				{
					// get the index of the destination vertex
					int parentDestIndx = parentVertexList.indexOf(destVertex);
					
					// create the corresponding vertices for the go-withs
					Vertex newDestVertex = (Vertex)parentVertexList.get(parentDestIndx+subNumVertex);

					// add the destination vertex to new vertex's edge list
					newCurrVertex.addEdge(newDestVertex);
				}
				else
				{
					// Go through the SmaxMap and find the corresponding Smax vertex
					Vertex newDestVertex = findKeyVertex(SmaxMap, destVertex);
				
					// Build the new edge
					Edge newEdge = new Edge(newCurrVertex, newDestVertex);
					
					edgeSet2_1.add(newEdge);
				}
			}
		}
	}
    
    
    /**
     * This is a reverse lookup by identity (==), not equals. It is linear in the size of the map
     * and returns null when no entry has this value.
     */
    private Vertex findKeyVertex(HashMap map, Vertex value)
    {
    	// Take a hashmap, and find the key vertex corresponding to the target vertex.
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iter.next();
			if (value == mapEntry.getValue())
			{
				return (Vertex)mapEntry.getKey();
			}
		}
		return null;
	}

	
    /*
     * Build the edge set for subgraph connections
     * - 1_2 and 2_1 are built separately
     */
    private void buildEdgeSet(Graph graphA, Graph graphB, Vector edgeSet)
    {
    	Vector graphAVertexList = graphA.getVertexList();
    	Vector graphBVertexList = graphB.getVertexList();

        // Both graphs are in the doubled state at this point, so each uses its own half size to
        // find copies. An edge that leaves A is assumed to end at one of B's originals.
        int subNumVertex = graphA.getNumberOfVertices()/2;
        int otherNumVertex = graphB.getNumberOfVertices()/2;
		
        for (int vert = 0; vert < subNumVertex; vert++)
        {
			// Get the edges from the vertex
			Vertex currVertex = (Vertex)graphAVertexList.get(vert);

			Enumeration edgeEnum = currVertex.getEdgeList().elements();
			while (edgeEnum.hasMoreElements())
			{
				Edge currEdge = (Edge)edgeEnum.nextElement();
				Vertex destVertex = currEdge.getDestVertex();
				
				// Create the new vertex based on the position in the vertex list
				Vertex newCurrVertex = (Vertex)graphAVertexList.get(vert+subNumVertex);
				
				//     -> the OK edges are within the new target vertex list 
				if (graphAVertexList.contains(destVertex))
				{
					// get the index of the destination vertex
					int graphDestIndx = graphAVertexList.indexOf(destVertex);
					
					// create the corresponding vertices for the go-withs
					Vertex newDestVertex = (Vertex)graphAVertexList.get(graphDestIndx
										+subNumVertex);

					// add the destination vertex to new vertex's edge list
					newCurrVertex.addEdge(newDestVertex);
				}
				else
				{
					// Go through the other vertexList and find the corresponding targetVertex
					// set up index of corresponding destination vertex
					int graphDestIndx = graphBVertexList.indexOf(destVertex);
					
					// create the corresponding vertices for the go-withs
					Vertex newDestVertex = (Vertex)graphBVertexList.get(graphDestIndx
										+otherNumVertex);
				
					// Build the edge
					Edge newEdge = new Edge(newCurrVertex, newDestVertex);
					
					edgeSet.add(newEdge);
				}
			}
		}
	}

	
	/*
     * Remove the parent vertices from the subgraph - will only be done after
     * the edge set is copied somewhere else.
     */
    private void removeParentVertices(Graph graph)
    {
        int numVertices = graph.getNumberOfVertices() / 2;
        for (int vert = 0; vert < numVertices; vert++)
        {
            graph.getVertexList().remove(0);
        }
    }

    // Return the maximal subgraph of target that was matched in decomposition
    public Graph matchTarget(Graph target)
    {
        Graph tupleParent;
        Tuple tuple;

        // --(1)-- UPDATE SINGLE VERTEX SUBGRAPHS

        // Look at single-vertex subgraphs to get valid targetmaps
        Enumeration tupleList = m_tupleList.elements();
        while (tupleList.hasMoreElements())
        {
			tuple = (Tuple) tupleList.nextElement();
			tupleParent = tuple.getParent();

 			// Single vertex graph
			if (tupleParent.getNumberOfVertices() == 1)
			{
				tupleParent.setState(buildVertexTargetMap(tupleParent, target));
			}
			else
			{
				tupleParent.setState(Graph.DORMANT);
			}
        }

        // --(2)-- UPDATE PARENT TUPLE GRAPHS

        // While there are dormant graphs, loop through the tuples and
        // merge the target maps of their subgraphs into the parents.
        //
        // note: "dormant" just means state not set by anything else yet.
        while (mergeGraphs(target));

        // --(3)-- GRAPH FOUND!

        // All that's left is to find the largest parent graph that is alive
        Graph Smax = null;
		int SmaxSize = 0;
        tupleList = m_tupleList.elements();
		while (tupleList.hasMoreElements())
		{
			tuple = (Tuple) tupleList.nextElement();
			Graph parent = tuple.getParent();
			if (parent.getState() == Graph.ALIVE)
			{
				// The strict > keeps the first ALIVE graph of the largest size in list order. The
				// result is null when no graph is ALIVE.
				if (parent.getNumberOfVertices() > SmaxSize)
				{
					SmaxSize = parent.getNumberOfVertices();
					Smax = parent;
				}
			}
		}
		
        return Smax;
    }
    
    /* buildVertexTargetMap - creates the target map for single "disconnected" vertices
     * T: creating vertex to vertex-target map
     */
	private int buildVertexTargetMap(Graph vertexGraph, Graph target)
	{
		// Target vertices
	    Enumeration targetVertexList = target.getVertexList().elements();
		
		// Subgraph vertices
		Enumeration singleVertexList = vertexGraph.getVertexList().elements();
		Vertex singleVertex = (Vertex)singleVertexList.nextElement();

		vertexGraph.getTargetMap().clear();
		int numMaps = 0;

		while (targetVertexList.hasMoreElements())
        {
            Vertex targetVertex = (Vertex)targetVertexList.nextElement();
			if (targetVertex.getLabel().toString().equals(singleVertex.getLabel().toString()))
			{
				// create the mapping between the two that tracks that they are the same
				HashMap singleMap = new HashMap();
				singleMap.put(singleVertex, targetVertex);
				vertexGraph.addTargetMap(singleMap);
				numMaps++;
			}
        }
		
		if (numMaps > 0)
		{
			return Graph.ALIVE;
		}
		return Graph.DEAD;
	}
	
	public String printTargetMaps()
	{
		String result = "";
		
		// Collect the target maps of all tuple parents
		Graph tupleParent;
		Tuple tuple;
        Enumeration tupleList = m_tupleList.elements();
        while (tupleList.hasMoreElements())
        {
			tuple = (Tuple) tupleList.nextElement();
			tupleParent = tuple.getParent();
 			
			// add each map
			result += tupleParent.printTargetMap();
		}
	    return result;
	}
	
	
    private boolean mergeGraphs(Graph target)
    {
        // Tuple objects
        Graph tupleGraph1;
        Graph tupleGraph2;
        Graph tupleParent;
        Tuple tuple;
        int dormantCount = 0;

        Enumeration tupleList = m_tupleList.elements();
        while (tupleList.hasMoreElements())
        {
			tuple = (Tuple) tupleList.nextElement();
			tupleGraph1 = tuple.getSubgraph(1);
			tupleGraph2 = tuple.getSubgraph(2);
			tupleParent = tuple.getParent();

			if (tupleGraph1 != null && tupleGraph2 != null)
			{
				// If any of the children are dead, then the parent is dead
				// Target map never built at all for it
				if (tupleGraph1.getState() == Graph.DEAD
					|| tupleGraph2.getState() == Graph.DEAD)
				{
					tupleParent.setState(Graph.DEAD);
				}

				// Both children alive means need to build targetmaps and
				// check for valid mappings of the model
				else if (tupleGraph1.getState() == Graph.ALIVE
						&& tupleGraph2.getState() == Graph.ALIVE)
				{
                    matchTuple(tuple, target);
				}

				// Dormant, nothing determined yet for parent
				else
				{
					dormantCount++;
				}
			}
		}
        if ( dormantCount > 0 )
        {
            return true;
        }
        return false;
    }

	/* matchTuple - do all full targetMaps for each tuple,
	 *            - fill parent targetMap with successful maps.
	 * T: Based on to targetMaps of two subgraphs
	 * S: S1 targetMaps * S2 targetMaps = number of possible tuplematches
	 */
    private boolean matchTuple(Tuple tuple, Graph target)
    {
		// Build target map based on the children.
		// Get the list of possible maps for the two subgraphs
        // linked by this tuple; find disjoint pairings whose connecting
        // edges in the target match the edge sets of the model, and add
        // them as target maps of the parent.
		
        Graph tupleGraph1 = tuple.getSubgraph(1);
        Graph tupleGraph2 = tuple.getSubgraph(2);
		
		Vector targetMapList1 = tupleGraph1.getTargetMap();
		Vector targetMapList2 = tupleGraph2.getTargetMap();

		// Rebuild the parent target map from scratch
        tuple.getParent().getTargetMap().clear();

		for (Enumeration targetMapEnum1 = targetMapList1.elements();
        		targetMapEnum1.hasMoreElements();)
		{
			HashMap map1 = (HashMap)targetMapEnum1.nextElement();
			
			for (Enumeration targetMapEnum2 = targetMapList2.elements();
				targetMapEnum2.hasMoreElements();)
			{
				HashMap map2 = (HashMap)targetMapEnum2.nextElement();
				
				// Try all possible combinations of maps to create pairings
				// and check each combination for validity

				// Are they disjoint with their targets? Pairs up?
				if (disjointTarget (map1, map2))
				{
					// Build the set of connecting edges in the target
					Vector targetEdges1_2 = new Vector(5,5);
					Vector targetEdges2_1 = new Vector(5,5);
					
					buildTargetEdgeSets(map1, map2, target, targetEdges1_2);
					buildTargetEdgeSets(map2, map1, target, targetEdges2_1);

					// get the edges
					Vector modelEdges1_2 = tuple.getEdgeSet(1);
					
					// are they the same?
					if (!compareEdgeSets(map1, map2, targetEdges1_2, modelEdges1_2))
					{
						continue;
					}

					Vector modelEdges2_1 = tuple.getEdgeSet(2);

					if (!compareEdgeSets(map2, map1, targetEdges2_1, modelEdges2_1))
					{
						continue;
					}
					
					// This pair matches the model set of connections, so build to fit into the parent!
					
					HashMap parentMap = new HashMap();
					
					buildParentToTargetMap(tuple, map1, 1, parentMap);
					buildParentToTargetMap(tuple, map2, 2, parentMap);
	
					// Add to parent target-mapping list
					tuple.getParent().addTargetMap(parentMap);

					// Set the parent alive because there is a valid mapping to the connections
					tuple.getParent().setState(Graph.ALIVE);
				}
			}
		}

		// The parent is alive if it has valid maps, otherwise dead
        if (tuple.getParent().getState() == Graph.ALIVE)
        {
            return true;
        }
        else
        {
            tuple.getParent().setState(Graph.DEAD);
            return false;
        }
    }

	/**
	 * This translates subgraph vertices to parent vertices through the tuple's map, so the keys of
	 * parentMap are vertices of the parent graph.
	 */
	private void buildParentToTargetMap(Tuple tuple, HashMap map, int subGraphNum, HashMap parentMap)
	{
		HashMap modelMap = tuple.getHashMap(subGraphNum);
	
		// Go through each target-mapping and build in pieces to the parent
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iter.next();
			// get the subgraph vertex
			Vertex subVertex = (Vertex)mapEntry.getKey();
			Vertex parentVertex = (Vertex)modelMap.get(subVertex);
			Vertex targetVertex = (Vertex)mapEntry.getValue();
			
			parentMap.put(parentVertex, targetVertex);
		}
	}
	
    /*
     * Compare the edgesets to see if the models work This will be done 
     * by going throug each edge and  testing the f subgraph targets to 
     * see that they are connected properly in the parent graph.
     */
    private boolean compareEdgeSets(HashMap map1, HashMap map2, Vector targetEdges, Vector modelEdges)
    {
		// Equal sizes together with every model edge being found give a one-to-one match as long
		// as there are no duplicate edges. Edges are compared by vertex identity.
		if (targetEdges.size() != modelEdges.size())
		{
			return false;
		}
	
		Enumeration modelList = modelEdges.elements();
		while (modelList.hasMoreElements())
		{
			Edge modelEdge = (Edge)modelList.nextElement();
			Vertex modelSource = modelEdge.getSourceVertex();
			Vertex modelDest = modelEdge.getDestVertex();
			
			// Model sources are looked up in map1 and destinations in map2; the callers swap the
			// maps for the 2_1 direction.
			Vertex targetSource = (Vertex)map1.get(modelSource);
			Vertex targetDest = (Vertex)map2.get(modelDest);
				
			// Is there one exactly similar in the targetlist?
			// if there is, do nothing
			// if not, return false
			Enumeration targetList = targetEdges.elements();
			boolean foundEdge = false;
			while (targetList.hasMoreElements())
			{
				Edge targetEdge = (Edge)targetList.nextElement();
				
				if (targetSource == targetEdge.getSourceVertex()
					&& targetDest == targetEdge.getDestVertex())
				{
					foundEdge = true;
					break;
				}
			}
			
			if (!foundEdge)
			{
				return false;
			}
		}
		
		return true;
	}
	

    /*
     * Build the edgeset from the target: all target edges leading from the
     * vertices mapped in mapA to the vertices mapped in mapB
     */
    private void buildTargetEdgeSets(HashMap mapA, HashMap mapB, Graph target, Vector targetEdges)
    {
        // Identify target vertices by going through the target subgraphs
		Iterator iterMapA = mapA.entrySet().iterator();
		while (iterMapA.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iterMapA.next();
			Vertex targetSource = (Vertex)mapEntry.getValue();
								
			// follow it and add every edge connecting the two subsets
			Enumeration targetEdgeList = targetSource.getEdgeList().elements();
			while (targetEdgeList.hasMoreElements())
			{
				Edge targetEdge = (Edge)targetEdgeList.nextElement();
				Vertex destVertex = targetEdge.getDestVertex();
									
				// is the destination in the other subset?
				if (mapB.containsValue(destVertex))
				{
					targetEdges.add(targetEdge);
				}
			}
		}
	}


	// test to see if the two maps share no target vertex
	private boolean disjointTarget(HashMap map1, HashMap map2)
	{
		Iterator iterMap1 = map1.entrySet().iterator();
		while (iterMap1.hasNext())
		{
			Map.Entry mapEntry1 = (Map.Entry)iterMap1.next();
			
			// it contains, so not disjoint
			if (map2.containsValue(mapEntry1.getValue()))
			{
				return false;
			}
		}
		return true;
	}

	// Debugging output
	public String printEdgeSet(Vector set)
	{
		String result = "";
		Enumeration setList = set.elements();
		while (setList.hasMoreElements())
		{
			result += ((Edge)setList.nextElement()).printEdge() + "\n";
		}
		return result;
	}

	// Debugging output
	public String printHashMap(HashMap map)
	{
		String result = "";
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry)iter.next();
			result += ((Vertex)mapEntry.getKey()).getLabel().toString();
			result += " ==> " + ((Vertex)mapEntry.getValue()).getLabel().toString()
					  + "(" + mapEntry.getKey() + " => " + mapEntry.getValue() + ")" + "\n";
		}
		
		return result;
	}
	

	// This prints tuple information about all the graphs in the list.
	public String printTuples()
	{
		Tuple tuple;
		String result = "+++++ Tuples currently in decomposition: +++++\n";
		Enumeration tupleList = m_tupleList.elements();
		
		int tupleNum = 1;
		
		result += "Number of tuples: " + m_tupleList.size() + "\n";
		
		while (tupleList.hasMoreElements())
		{
			tuple = (Tuple)tupleList.nextElement();
			result += "Tuple #" + tupleNum++ + "\nParent:\n";
			result += tuple.getParent().printEdgeTable() + "\n";
			
			// only print child graphs and connections if parent is larger than 1 vertex
			if (tuple.getParent().getNumberOfVertices() > 1)
			{
				result += "Subgraph 1:\n";
				result += tuple.getSubgraph(1).printEdgeTable();
				result += "\nSubgraph 2:\n";
				result += tuple.getSubgraph(2).printEdgeTable();
			}
			result += "\n=========\n";
		}
		result += "----------------------------------\n";
		return result;
	}
	
	
}
