-- Back end tables, created at every start when missing.
CREATE TABLE IF NOT EXISTS sys_role (
  id INT PRIMARY KEY AUTO_INCREMENT,
  role_name VARCHAR(50),
  type VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS sys_user (
  user_id INT PRIMARY KEY AUTO_INCREMENT,
  user_name VARCHAR(50) NOT NULL UNIQUE,
  password VARCHAR(100) NOT NULL,
  role_id INT
);
CREATE TABLE IF NOT EXISTS sys_user_menu (
  id INT PRIMARY KEY AUTO_INCREMENT,
  user_id INT NOT NULL,
  menu_name VARCHAR(50),
  menu_url VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS interface_store_config (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  release_source VARCHAR(20),
  store_name VARCHAR(100),
  url VARCHAR(500),
  user_name VARCHAR(100),
  password VARCHAR(100),
  ip_address VARCHAR(100),
  isactive CHAR(1)
);
CREATE TABLE IF NOT EXISTS interface_parameter (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50) NOT NULL,
  parameter_name VARCHAR(100) NOT NULL,
  value VARCHAR(2000),
  description VARCHAR(200),
  order_by VARCHAR(10),
  isactive CHAR(1),
  modify_by VARCHAR(50),
  UNIQUE KEY uk_source_name (source, parameter_name)
);
CREATE TABLE IF NOT EXISTS interface_loginfo (
  id INT PRIMARY KEY AUTO_INCREMENT,
  create_by VARCHAR(50),
  object_id INT,
  content TEXT,
  module VARCHAR(50),
  create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS Demo (
  ID INT PRIMARY KEY AUTO_INCREMENT,
  NAME VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS lookup_type_value (
  id INT PRIMARY KEY AUTO_INCREMENT,
  type_code VARCHAR(50) NOT NULL,
  value_code VARCHAR(50) NOT NULL,
  meaning VARCHAR(200),
  UNIQUE KEY uk_type_value (type_code, value_code)
);
CREATE TABLE IF NOT EXISTS policy (
  id INT PRIMARY KEY AUTO_INCREMENT,
  policy_id VARCHAR(100),
  agent_id INT,
  policy_source VARCHAR(100),
  status VARCHAR(100),
  add_by VARCHAR(100),
  publish_by VARCHAR(100),
  out_policy_id VARCHAR(100),
  out_policy_no VARCHAR(100),
  out_policy_comm VARCHAR(100),
  out_policy_memo TEXT,
  out_work_time VARCHAR(100),
  out_cancel_time VARCHAR(100),
  remark1 VARCHAR(100),
  commision DECIMAL(10,4),
  return_price VARCHAR(100),
  ticket_cost VARCHAR(100),
  airline VARCHAR(100),
  org TEXT,
  dst TEXT,
  seat_class VARCHAR(100),
  route_type VARCHAR(100),
  policy_type VARCHAR(100),
  ticket_type VARCHAR(100),
  auto_ticket VARCHAR(100),
  incl_flight TEXT,
  excl_flight TEXT,
  start_date VARCHAR(100),
  end_date VARCHAR(100),
  ticket_start_date VARCHAR(100),
  ticket_end_date VARCHAR(100),
  weekdays VARCHAR(100),
  auth_office VARCHAR(100),
  policy_memo TEXT,
  change_flight TEXT,
  KEY idx_source (policy_source, agent_id, out_policy_id)
);
CREATE TABLE IF NOT EXISTS agent (
  id INT PRIMARY KEY AUTO_INCREMENT,
  agent_name VARCHAR(100),
  is_enable CHAR(1)
);
CREATE TABLE IF NOT EXISTS interface_waibu_commision_config (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  airline_code VARCHAR(200),
  depart_code VARCHAR(500),
  arrival_code VARCHAR(500),
  commision VARCHAR(20),
  is_active CHAR(1)
);
CREATE TABLE IF NOT EXISTS interface_airline_config (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  airline_code VARCHAR(200),
  depart_code VARCHAR(500),
  arrival_code VARCHAR(500),
  isactive CHAR(1)
);
CREATE TABLE IF NOT EXISTS interface_commision_config (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  airline_code VARCHAR(200),
  depart_code VARCHAR(500),
  arrival_code VARCHAR(500),
  commision VARCHAR(20),
  return_price VARCHAR(20),
  order_by VARCHAR(10),
  isactive CHAR(1)
);
CREATE TABLE IF NOT EXISTS order_head (
  id INT PRIMARY KEY AUTO_INCREMENT,
  order_no VARCHAR(50),
  policy_id VARCHAR(20),
  pnr VARCHAR(20),
  big_pnr VARCHAR(20),
  person_num INT,
  order_sum VARCHAR(20),
  status VARCHAR(4),
  payment_date VARCHAR(19),
  out_order_no VARCHAR(50),
  out_order_sum VARCHAR(20),
  out_order_status VARCHAR(10),
  remark1 VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS order_flight (
  id INT PRIMARY KEY AUTO_INCREMENT,
  order_id INT NOT NULL,
  flight_no VARCHAR(10),
  org VARCHAR(3),
  dst VARCHAR(3),
  flight_date VARCHAR(10),
  depart_time VARCHAR(10),
  arrive_time VARCHAR(10),
  seat_class VARCHAR(4),
  plane_model VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS order_passenger (
  id INT PRIMARY KEY AUTO_INCREMENT,
  order_id INT NOT NULL,
  passenger_name VARCHAR(100),
  card_no VARCHAR(30),
  ticket_price VARCHAR(20),
  airport_fee VARCHAR(20),
  fuel_fee VARCHAR(20),
  discount VARCHAR(10),
  ticket_no VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS airport (
  code VARCHAR(3) PRIMARY KEY,
  cname VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS airline_company (
  airline_company_code VARCHAR(2) PRIMARY KEY,
  cname VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS interface_airline_rule (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  airline_code VARCHAR(200),
  change_rule VARCHAR(1000),
  isactive CHAR(1)
);
CREATE TABLE IF NOT EXISTS interface_cabin_config (
  id INT PRIMARY KEY AUTO_INCREMENT,
  source VARCHAR(50),
  airline_code VARCHAR(200),
  cabin VARCHAR(200),
  isactive CHAR(1)
);
