package mission;

/**
 * Steps of the mission start ("sowing") screen: one shovel tap advances STEP1 -> STEP2 -> STEP3
 * -> END (MissionFarmFragment, MissionDetailFragment).
 */
public enum MissionStep {
    STEP1,
    STEP2,
    STEP3,
    END
}
