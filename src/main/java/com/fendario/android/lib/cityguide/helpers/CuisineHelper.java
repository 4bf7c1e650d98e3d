/*
 * Maps parent cuisine categories to the finer cuisine names grouped under each one, using a single
 * static table filled when the class loads. Lookups work in both directions: from a parent to its
 * child list, and from a child name back to the parent whose list holds it. Both directions use
 * exact, case-sensitive string matches.
 */
package com.fendario.android.lib.cityguide.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CuisineHelper {
	
	/**
	 * Keyed by parent name. Most lists begin with a name equal to the parent, so such a parent is
	 * also found as its own child; for example, "Chinese" maps back to "Chinese".
	 */
	private static HashMap<String, List<String>> map	= new HashMap<String, List<String>>();
		
	static{
		List<String> data = new ArrayList<String>();
		data.add("Afghan");		data.add("Afghani");
		map.put("Afghan", data);
		
		// A new list is created before each put, so no two parents share one list object.
		data = new ArrayList<String>();
		data.add("America");		data.add("Californian");	data.add("Chowder");
		data.add("Diner");			data.add("Hamburgers");		data.add("Native American");
		data.add("Southwestern");
		map.put("American", data);
		
		data = new ArrayList<String>();
		data.add("Asian");		data.add("Asian fusion");		data.add("Pan-Asian");
		map.put("Asian", data);
		
		data = new ArrayList<String>();
		data.add("Bakery");		data.add("Bagels");
		map.put("Bakery", data);
		
		data = new ArrayList<String>();
		data.add("Bar");		data.add("Brew Pub");		data.add("Pub");
		data.add("Wine Bar");	data.add("Winery");
		map.put("Bar/Pub", data);
		
		data = new ArrayList<String>();
		data.add("Chinese");		data.add("Anhui");		data.add("Beijing Snacks");
		data.add("Cantonese");		data.add("Chinese Hotpot");		data.add("Dim Sum");
		data.add("Fujian");			data.add("Guangxi");	data.add("Guizhou");
		data.add("Hangzhou");		data.add("Henan");		data.add("Hong Kong");
		data.add("Hubei");
		map.put("Chinese", data);
		
		data = new ArrayList<String>();
		data.add("Cafe");		data.add("Coffee Shop");		data.add("Tea Room");
		map.put("Coffee/Tea", data);
		
		data = new ArrayList<String>();
		data.add("Dessert");		data.add("Donuts");		data.add("Ice Cream");
		map.put("Dessert", data);
		
		data = new ArrayList<String>();
		data.add("English");		data.add("Fish & Chips");
		map.put("English", data);
		
		data = new ArrayList<String>();
		data.add("Fast Food");		data.add("Delicatessen");		data.add("Chicken Wings");
		data.add("Hot Dogs");		data.add("Sandwiches");		data.add("Soups");
		data.add("Street Food");
		map.put("Fast Food", data);
		
		data = new ArrayList<String>();
		data.add("French");		data.add("Bistro");		data.add("Brasserie");
		data.add("Creperie");
		map.put("French", data);
		
		data = new ArrayList<String>();
		data.add("Italian");		data.add("Pasta");		data.add("Pizza & Pasta");
		map.put("Italian", data);
		
		data = new ArrayList<String>();
		data.add("Malaysian");		data.add("Nonya");
		map.put("Malaysian", data);
		
		data = new ArrayList<String>();
		data.add("Noodle");		data.add("Noodle Shop");
		map.put("Noodle", data);
		
		data = new ArrayList<String>();
		data.add("Seafood");		data.add("Oyster Bar");
		map.put("Seafood", data);
		
		data = new ArrayList<String>();
		data.add("Spanish");		data.add("Tapas");
		map.put("Spanish", data);
		
		data = new ArrayList<String>();
		data.add("Vegetarian");			data.add("Vegan");
		map.put("Vegetarian", data);
	}
	
	public static List<String> getAllChildCuisinesFromParent(String parentCuisine) {
		// Returns the stored list itself rather than a copy, so any change a caller makes alters
		// the shared table. An unknown or null parent gives null.
		return map.get(parentCuisine);
	}
	
	public static String getParentCuisineFromChild(String childCuisine) {
		Set<String> keys = map.keySet();
		Iterator<String> iterator = keys.iterator();
		// Scans every parent and each of its children in turn. Each child name in the table
		// appears under only one parent, so HashMap's unspecified key order cannot change the
		// answer. For example, "Pub" returns "Bar/Pub", while "Bar/Pub" itself returns null
		// because parent keys are not searched.
		while (iterator.hasNext()) {
			String parent = iterator.next();
			List<String> children = map.get(parent);
			Iterator<String> childIterator = children.iterator();
			while (childIterator.hasNext()) {
				String child = childIterator.next();
				if (child.equals(childCuisine)) {
					return parent;
				}
			}
		}
		// Reached for any name that is not in a child list, including null.
		return null;
	}

}
