/*
 * Mutable holder for a city search response: a status, then results that each hold a list of
 * locations. Each location has a key, names, a type and a version. It nests country, region,
 * administrative area, time zone and supplemental areas as objects or lists. There is no logic;
 * every reference starts null and every Int starts at 0.
 */
package com.bratalia.perpetual.calendar.bean

/*
 * 城市搜索
 */
class ResponseSearchCity {
    var status: String? = null
    var result: List<ResultEntity>? = null

    class ResultEntity {
        var locations: List<LocationsEntity>? = null

        class LocationsEntity {
            var Country: CountryEntity? = null
            var Key: String? = null

            /**
             * The nested entity types are reached only through the LocationsEntity fields below
             * and Country above.
             */
            class SupplementalAdminAreasEntity {
                var Level: Int = 0
                var LocalizedName: String? = null
                var EnglishName: String? = null
            }

            class RegionEntity {
                var ID: String? = null
                var LocalizedName: String? = null
                var EnglishName: String? = null
            }

            class TimeZoneEntity {
                var Code: String? = null
                var Name: String? = null
                var GmtOffset: String? = null
            }

            class CountryEntity {
                var ID: String? = null
                var LocalizedName: String? = null
                var EnglishName: String? = null
            }

            class AdministrativeAreaEntity {
                var ID: String? = null
                var LocalizedName: String? = null
                var LocalizedType: String? = null
                var EnglishName: String? = null
                var EnglishType: String? = null
                var Level: Int = 0
                var CountryID: String? = null
            }

            var LocalizedName: String? = null
            var englishName: String? = null
            var Type: String? = null
            /**
             * Version, like both Level fields, reads 0 when never set.
             */
            var Version: Int = 0
            var Region: RegionEntity? = null
            var administrativeArea: AdministrativeAreaEntity? = null
            var timeZone: TimeZoneEntity? = null
            var supplementalAdminAreas: List<SupplementalAdminAreasEntity>? = null
        }
    }
}
