/*
 * Checks that SchooldayEntityValidator.validateExist, given a new schoolday holding only an id,
 * answers OK, after which that copy must equal the stored row. The data is built over the REST
 * API: a tagged school, a day, an hour, a schedule action in that slot and one dated entry for it.
 * This leaves the stored day with one schedule actions date. The assertions run in a
 * TransactionTemplate, so the repository lookup, the validator call and the read of the day's
 * dates share one transaction.
 */
package com.cyteto.database.validators;

import static com.cyteto.SchoolFixture.id;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.cyteto.SchoolFixture;
import com.cyteto.SchoolFixture.School;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.repositories.SchooldayRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest
@AutoConfigureMockMvc
class SchooldayEntityValidatorTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private SchooldayRepository schooldayRepository;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Test
    void filledSchooldayEqualsStoredOne() throws Exception {
        SchoolFixture fx = new SchoolFixture(mvc);
        School s = fx.school();
        int day = id(fx.ok(post("/schooldays"), "{\"schooldayName\":\"Mon " + s.tag() + "\"}"), "$.idSchooldays");
        int hour = id(fx.ok(post("/schoolhours"), "{\"schoolhourName\":\"1st " + s.tag()
                + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}"), "$.idSchoolhours");
        // The action is placed on this test's own day and hour so the day's collection holds
        // exactly this entry's date.
        int action = fx.scheduleaction(s, day, hour);
        fx.ok(post("/scheduleactionsdates"), "{\"date\":\"2026-12-14\",\"theme\":\"Fractions\",\"scheduleaction\":{\"idScheduleactions\":" + action + "}}");

        transactionTemplate.executeWithoutResult(tx -> {
            SchooldaysEntity stored = schooldayRepository.findById(day).orElseThrow();
            SchooldaysEntity copy = new SchooldaysEntity();
            copy.setIdSchooldays(day);

            assertThat(SchooldayEntityValidator.validateExist(copy, schooldayRepository).getStatusCode()).isEqualTo(HttpStatus.OK);
            // The stored side is checked for its single date, so the equality compares a day whose
            // collection is not empty.
            assertThat(stored.getScheduleactiondates()).hasSize(1);
            assertThat(copy).isEqualTo(stored);
        });
    }
}
