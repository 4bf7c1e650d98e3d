/*
 * Builds attraction points of interest from TALocation records and stores them in the
 * PointOfInterests table. The constructor turns the server's attraction type names into
 * MAttractionType objects and saves them with their link rows. It then derives the
 * pointOfInterestType bit flags from the resolved categories and finally adds bookable
 * experiences. The order matters: category ids exist only after saveAttractionTypes, so computing
 * the type earlier would mark every attraction as a generic one.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAAttractionCategory;
import com.fendario.android.lib.cityguide.services.thrift.gen.TABookableExperience;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "PointOfInterests")
public class MAttraction extends MPointOfInterest {
    private static final long serialVersionUID = 1L;

    public MAttraction() {
        super();

        this.init();
    }

    public MAttraction(final TALocation talocation, final String languageCode, final List<TAAttractionCategory> allTypes) {
        super(talocation);

        this.init();

        final List<String> typesServer = talocation.getAttractionTypes();
        if (typesServer != null) {
            for (final String name : typesServer) {
                this.mAttractionTypes.add(new MAttractionType(name));
            }
        }

        this.saveAttractionTypes(allTypes);
        this.setPointOfInterestType();

        final List<TABookableExperience> talBookableExperiences = talocation.getBookableExperiences();
        // The bookable flag is set before the experiences are built, because each experience
        // receives the type value that includes that bit.
        if (talBookableExperiences != null && talBookableExperiences.size() > 0) {
            this.pointOfInterestType = this.pointOfInterestType | cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION;
            for (final TABookableExperience talBookableExperience : talBookableExperiences) {
                this.mBookableExperiences.add(new MBookableExperience(talBookableExperience, this.pointOfInterestType, languageCode));
            }
        }
    }

    private void init() {
        this.mAttractionTypes = new ArrayList<MAttractionType>();
    }

    @Override
    protected MAttraction getInstance() {
        return this;
    }

    public void saveAttractionTypes(final List<TAAttractionCategory> allTypes) {
        for (final MAttractionType atype : this.mAttractionTypes) {
            atype.saveIfNotExist(allTypes);
            // An id of 0 means the type could not be resolved, for instance because of an empty
            // name or a category that was not found. No link row is written for such a type.
            if (atype.attractionTypeId == 0) {
                continue;
            }
            final MAttractionAttractionType atat = new MAttractionAttractionType();
            atat.attractionTypeId = atype.attractionTypeId;
            atat.pointOfInterestServerId = this.pointOfInterestServerId;
            atat.saveAttractionAttractionTypeIfNotExist();
        }
    }

    public void setPointOfInterestType() {
        for (final MAttractionType atype : this.mAttractionTypes) {
            final Integer category = atype.attractionTypeCategoryId;
            try {
                // Flags accumulate with OR across all types. An attraction with one nightlife type
                // and one other type ends up with both the nightlife bit and the generic
                // attraction bit. A type with no category is logged and still counts as a generic
                // attraction.
                if (category != null && category == MAttractionTypeCategory.NIGHTLIFE_CATEGORY_ID) {
                    this.pointOfInterestType = this.pointOfInterestType | cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE;
                } else if (category != null && category == MAttractionTypeCategory.TOURS_CATEGORY_ID) {
                    this.pointOfInterestType = this.pointOfInterestType | cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION;
                } else if (category != null && category == MAttractionTypeCategory.SHOPPING_CATEGORY_ID) {
                    this.pointOfInterestType = this.pointOfInterestType | cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING;
                } else {
                    if (category == null) {
                        System.out.println("Attraction without category = " + this.name + " " + this.pointOfInterestServerId);
                    }
                    this.pointOfInterestType = this.pointOfInterestType | cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION;
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
