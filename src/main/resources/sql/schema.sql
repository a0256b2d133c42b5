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
