package com.cyteto.database.validators;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.repositories.SchooldayRepository;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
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
        String n = "SV" + System.nanoTime();
        int building = send(post("/buildings"), "{\"buildingName\":\"" + n + "\"}", "idBuildings");
        int room = send(post("/rooms"), "{\"roomName\":\"" + n + "\",\"capacity\":30,\"building\":{\"idBuildings\":" + building + "}}", "idRooms");
        int teacher = send(post("/teachers"), "{\"firstName\":\"Jana\",\"lastName\":\"" + n + "\",\"birthDate\":\"1980-05-01\",\"commencementDate\":\"2010-09-01\",\"residence\":\"Brno\",\"phone\":123456789,\"email\":\"" + n + "@school.cz\"}", "idTeachers");
        int subjectlist = send(post("/subjectlists"), "{\"subjectName\":\"" + n + "\"}", "idSubjectlist");
        send(put("/teachers/id/" + teacher + "/subjectlist/add"), "{\"idSubjectlist\":" + subjectlist + "}", null);
        int subject = send(post("/subjects"), "{\"subjectName\":\"" + n + "\",\"subjectlist\":{\"idSubjectlist\":" + subjectlist + "},\"teacher\":{\"idTeachers\":" + teacher + "}}", "idSubjects");
        int day = send(post("/schooldays"), "{\"schooldayName\":\"" + n + "\"}", "idSchooldays");
        int hour = send(post("/schoolhours"), "{\"schoolhourName\":\"" + n + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}", "idSchoolhours");
        int action = send(post("/scheduleactions"), "{\"room\":{\"idRooms\":" + room + "},\"subject\":{\"idSubjects\":" + subject + "},\"schoolday\":{\"idSchooldays\":" + day + "},\"schoolhour\":{\"idSchoolhours\":" + hour + "}}", "idScheduleactions");
        send(post("/scheduleactionsdates"), "{\"date\":\"2026-12-14\",\"theme\":\"Fractions\",\"scheduleaction\":{\"idScheduleactions\":" + action + "}}", null);

        transactionTemplate.executeWithoutResult(tx -> {
            SchooldaysEntity stored = schooldayRepository.findById(day).orElseThrow();
            SchooldaysEntity copy = new SchooldaysEntity();
            copy.setIdSchooldays(day);

            assertThat(SchooldayEntityValidator.validateExist(copy, schooldayRepository).getStatusCode()).isEqualTo(HttpStatus.OK);
            assertThat(stored.getScheduleactiondates()).hasSize(1);
            assertThat(copy).isEqualTo(stored);
        });
    }

    private int send(MockHttpServletRequestBuilder request, String body, String idField) throws Exception {
        String response = mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return idField == null ? 0 : JsonPath.read(response, "$." + idField);
    }
}
